/*
 * Declares an empty class with no fields or methods.
 */
package com.briritor.dialsphere.model;

public class ContactModel {
}
