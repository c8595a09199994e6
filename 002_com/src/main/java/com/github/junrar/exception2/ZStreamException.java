/*
 * Public IOException subtype that adds nothing, so IOException handlers also catch it.
 */
package com.github.junrar.exception2;

import java.io.IOException;

@SuppressWarnings("serial")
public class ZStreamException extends IOException {

}
