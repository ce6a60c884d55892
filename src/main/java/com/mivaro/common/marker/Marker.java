/*
 * An empty final class with no members, holding no state.
 */
package com.mivaro.common.marker;

public final class Marker {

}
