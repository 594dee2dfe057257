/*
 * Holds one shared AppUtil instance, built with 17, as a static constant.
 */
package app.shared;

import app.util.AppUtil;

public abstract class SharedConfig {
    public static final AppUtil defaultConfig = new AppUtil(17);
}
