/*
 * Declares an empty abstract class with no fields or methods.
 */
package model;

public abstract class ModelTag {

}
