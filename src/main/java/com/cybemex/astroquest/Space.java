/*
 * Declares Space, a public class that has no members.
 */
package com.cybemex.astroquest;

public class Space {

}
