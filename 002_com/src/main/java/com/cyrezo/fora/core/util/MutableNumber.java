/*
 * Empty abstract base of MutableInt and MutableLong, adding nothing to StringUtils.
 */
package com.cyrezo.fora.core.util;

public abstract class MutableNumber extends StringUtils {

}
