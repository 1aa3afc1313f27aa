package com.cyvera.android;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of TabActivity tabs: Robolectric's ActivityThread cannot start embedded activities, so
 * this starts a tab's activity as a child of the TabActivity (parent and embedded id set as the device
 * sets them), so that the current tab and results sent to it reach the child.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	@RealObject
	private LocalActivityManager real;
	private final Map<String, Activity> children = new HashMap<String, Activity>();
	private Activity current;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws Exception {
		current = children.get(id);
		if (current == null) {
			Activity parent = ReflectionHelpers.getField(real, "mParent");
			current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			Shadows.shadowOf(current).setParent(parent);
			ReflectionHelpers.setField(Activity.class, current, "mEmbeddedID", id);
			children.put(id, current);
		}
		return current.getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current;
	}

	@Implementation
	protected Activity getActivity(String id) {
		return children.get(id);
	}
}
