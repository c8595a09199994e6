/*
 * Empty checked exception, visible only inside its package, with no fields and no constructors of
 * its own.
 */
package com.github.junrar.exception2;

@SuppressWarnings("serial")
class Inflate$Return extends Exception {

}
