/*
 * Declares no members of its own; it only extends HomeRepo.
 */
package app.contracts;

import base.HomeRepo;

public interface SecondaryListenerContract extends HomeRepo {

}
