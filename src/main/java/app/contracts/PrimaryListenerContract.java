/*
 * Declares no members of its own; it only extends BaseListener.
 */
package app.contracts;

import base.BaseListener;

public interface PrimaryListenerContract extends BaseListener {

}
