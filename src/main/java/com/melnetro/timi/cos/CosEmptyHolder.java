/*
 * Declares no fields, constructors or methods, so it carries no state or behavior.
 */
package com.melnetro.timi.cos;

public class CosEmptyHolder {
}
