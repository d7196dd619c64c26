/*
 * Declares an empty public class with no fields or methods.
 */
package com.ellario.postermaker;

public class ConstantsPremium {
}
