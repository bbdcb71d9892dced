package com.tcs.mobile.service.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Spinner that reports open and close events and can notify its listener again when the same item
 * is picked twice.
 */
public class CustomSpinner extends Spinner {
    /**
     * The last parent, view and id of a selection event.
     */
    private AdapterView<?> lastParent;
    private View lastView;
    private long lastId;
    private SpinnerEventsListener mSpinnerEventsListener;
    private boolean mOpenInitiated = false;
    AdapterView.OnItemSelectedListener mItemSelectedListener;


    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }
    private void initListener() {
       // The internal listener is set via super so it stays in place; callers add their own
       // through setOnItemSelectedEvenIfUnchangedListener.
       super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               lastParent = parent;
               lastView = view;
               lastId = id;
               if (mItemSelectedListener != null) {
                   mItemSelectedListener.onItemSelected(parent, view, position, id);
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {
               if (mItemSelectedListener != null) {
                   mItemSelectedListener.onNothingSelected(parent);
               }
           }
       });
    }

    public  interface SpinnerEventsListener{
        void  onSpinnerOpened(Spinner spinner);
        void  onSpinnerClosed(Spinner spinner);
    }

    public boolean hasBeenOpened(){
        return mOpenInitiated;
    }

    public void  performClosedEvent(){
        mOpenInitiated = false;
        if(mSpinnerEventsListener != null){
            mSpinnerEventsListener.onSpinnerClosed(this);
        }
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener){
        mSpinnerEventsListener = onSpinnerEventsListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The spinner gets window focus back when its popup closes, so that regains focus and
        // marks the open as closed.
        if(hasBeenOpened() && hasFocus){
            performClosedEvent();
        }
    }

    @Override
    public boolean performClick() {
        // Marked before super.performClick so that a later focus return can be read as a close.
        mOpenInitiated = true;
        if(mSpinnerEventsListener != null){
            mSpinnerEventsListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    /**
     * Set the listener that will be called when the user selects an item from the
     * dropdown or dialog created from this Spinner.
     *
     * @param listener The listener that will be called when the user selects an item.
     */
    public void setOnItemSelectedEvenIfUnchangedListener(
            AdapterView.OnItemSelectedListener listener) {
        this.mItemSelectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            if (this.mItemSelectedListener != null) {
                // Returns without calling super, so the position stays the same. The spinner and
                // its current row are passed, as a selection event would, also before any event.
                this.mItemSelectedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
                return;
            }
        }
        super.setSelection(position);
    }
}
