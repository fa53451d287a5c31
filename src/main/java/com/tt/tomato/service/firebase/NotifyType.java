/*
 * An empty class with no fields or methods.
 */
package com.tt.tomato.service.firebase;

public class NotifyType {

}
