/*
 * Declares a public class with no fields, methods or constructors.
 */
package biz.dravorix.util.lang;

public class NList {

}
