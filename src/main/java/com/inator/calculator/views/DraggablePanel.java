/*
 * Resizes itself by changing its layout height. A drag sets the height directly, while a release,
 * expand or a() animates it to a settled end. slideOffset runs from 0, full height, to 1, handle
 * height, and heightAt maps it to pixels using fullHeight captured while collapsed. Listeners hear
 * every drag step and each settle.
 */
package com.inator.calculator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import brariren.PanelResizeListener;

/**
 * A panel over the lower part of the calculator page whose first child is its handle. Dragging it
 * down expands it: it shrinks to its handle and frees the space above it for the history. Dragging
 * it up, or a(), collapses it to its full height again.
 */
public class DraggablePanel extends LinearLayout {
   private final List<PanelSlideListener> listeners = new ArrayList<>();
   private int fullHeight;
   private float slideOffset;
   /**
    * Where the last animation ended; slideOffset can differ from it during and after a drag.
    */
   private float settledOffset;
   private float startOffset;
   private float downY;

   public DraggablePanel(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void addPanelSlideListener(PanelSlideListener listener) {
      listeners.add(listener);
   }

   /**
    * Only a finished expand sets this; mid-drag it still reports the last settle.
    */
   public boolean isExpanded() {
      return settledOffset == 1f;
   }

   public void expand() {
      slideTo(1f);
   }

   /**
    * Collapses the panel.
    */
   public void a() {
      slideTo(0f);
   }

   /**
    * Keeps the parent's own layout params, taking only the size of the plain ones that the resize
    * listeners set.
    */
   @Override
   public void setLayoutParams(ViewGroup.LayoutParams params) {
      ViewGroup.LayoutParams current = getLayoutParams();
      // A subclass such as LinearLayout.LayoutParams passes through as given, and so does anything
      // set before params first exist.
      if (current != null && params.getClass() == ViewGroup.LayoutParams.class) {
         current.width = params.width;
         current.height = params.height;
         params = current;
      }
      super.setLayoutParams(params);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            measureFullHeight();
            downY = event.getRawY();
            startOffset = slideOffset;
            // Returning true on down claims the gesture, so the move and up events that follow
            // come here.
            return true;
         case MotionEvent.ACTION_MOVE:
            // With fullHeight 1000 and a 100 px handle, range is 900; moving 450 px down from
            // collapsed gives offset 0.5 and height 550.
            float offset = startOffset + (event.getRawY() - downY) / range();
            slideOffset = Math.max(0f, Math.min(1f, offset));
            resize(heightAt(slideOffset));
            for (PanelSlideListener listener : listeners) {
               listener.onPanelSlide(this, slideOffset);
            }
            return true;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            // An offset of exactly 0.5 settles collapsed.
            slideTo(slideOffset > 0.5f ? 1f : 0f);
            return true;
         default:
            return super.onTouchEvent(event);
      }
   }

   /**
    * Animates the height to the given offset, 1 expanded and 0 collapsed, then reports it. A
    * panel already settled there is left alone.
    */
   private void slideTo(final float target) {
      // Both must match: a panel settled at 1 but dragged to 0 still animates and reports its
      // collapse.
      if (slideOffset == target && settledOffset == target) {
         return;
      }
      measureFullHeight();
      // Animates from the current height, so a release mid-drag carries on from where the finger
      // left it.
      ValueAnimator animator = ValueAnimator.ofInt(getHeight(), heightAt(target));
      animator.addUpdateListener(new PanelResizeListener(this, animator));
      animator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            // slideOffset changes only here, at the end, so a touch during the animation starts
            // from the old offset.
            slideOffset = target;
            settledOffset = target;
            for (PanelSlideListener listener : listeners) {
               if (target == 1f) {
                  listener.onPanelExpanded(DraggablePanel.this);
               } else {
                  listener.onPanelCollapsed(DraggablePanel.this);
               }
            }
         }
      });
      animator.setDuration(300L);
      animator.start();
   }

   private void measureFullHeight() {
      // The height is the full one only while collapsed; when expanded, the earlier value is kept.
      if (slideOffset == 0f) {
         fullHeight = getHeight();
      }
   }

   private int range() {
      // At least 1, so a handle as tall as the panel, or a fullHeight still 0, does not cause a
      // division by zero while dragging.
      return Math.max(1, fullHeight - getChildAt(0).getHeight());
   }

   private int heightAt(float offset) {
      // Offset 1 gives fullHeight minus range, which is the handle height: 1000 − 900 = 100.
      return Math.round(fullHeight - offset * range());
   }

   private void resize(int height) {
      // Needs existing layout params, so the panel must already sit in a parent.
      ViewGroup.LayoutParams params = getLayoutParams();
      params.height = height;
      setLayoutParams(params);
   }

   /**
    * Told of the panel's drag and of where it settles.
    */
   public interface PanelSlideListener {
      void onPanelSlide(View panel, float slideOffset);

      void onPanelExpanded(View panel);

      void onPanelCollapsed(View panel);
   }
}
