/*
 * Lets a host be handed the TopFragment it should bind to.
 */
package com.mivaro.mobile.businesshall.ui.activity;

public interface TopFragmentCallback
{
	void bindFragment(TopFragment topfragment);
}
