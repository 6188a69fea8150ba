/*
 * A class with no fields, methods or constructors.
 */
package com.sg.velnoto.net;

public class HttpPath {
}
