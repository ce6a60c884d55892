/*
 * An empty final class with no members, holding no state.
 */
package com.mivaro.mobile.businesshall;

public final class BusinessHallMarker {

}
