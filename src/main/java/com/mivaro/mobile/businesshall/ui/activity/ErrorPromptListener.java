/*
 * Marker interface with no methods; ErrorPromptFragment holds one as its callback.
 */
package com.mivaro.mobile.businesshall.ui.activity;

public interface ErrorPromptListener
{
}
