/*
 * Binds the activity's recycler view and toolbar fields to views found by resource id, and clears
 * them again on unbind. bind fills both fields through the Finder and returns an InnerUnbinder
 * that holds the target until its unbind runs once.
 */
package com.fenriro;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.cyvera.daogoutong.R;

public class JustOneActivity$$ViewBinder<T extends JustOneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.framelibrary.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.framelibrary.R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends JustOneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.toolbar = null;
    }
  }
}
