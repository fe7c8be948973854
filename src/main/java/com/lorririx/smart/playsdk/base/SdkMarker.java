/*
 * An empty interface with no members, so implementing it adds no methods or behavior.
 */
package com.lorririx.smart.playsdk.base;

public interface SdkMarker {

}
