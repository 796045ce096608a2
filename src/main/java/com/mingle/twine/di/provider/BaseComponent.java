/*
 * Abstract base type with no members.
 */
package com.mingle.twine.di.provider;

public abstract class BaseComponent {

}
