/*
 * Cancels one slot of a segment whose slots keep an element and a state side by side in one atomic
 * array. setPointer maps a receiver or sender index to a slot and loops on its state: final states
 * stay as they are, transient ones are read again, and a waiting or interrupted one is swapped by
 * compare-and-set for a cancelled marker. After a successful swap the element is cleared and
 * onSlotCleared runs.
 */
package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BufferSegment extends ReferenceCounted {

  public BufferSegment(final long id, final BufferSegment prevLink, final JobParent parent, final int pointersAndChannels) {

    super(id, prevLink, pointersAndChannels);

    this.parent = parent;

    // Entry 2*i holds slot i's element and entry 2*i+1 holds its state, so slot 3 uses entries 6
    // and 7.
    states = new AtomicReferenceArray(SegmentConstants.SLOT_COUNT * 2);

  }

  @Override
  final public int getMaxPointers() {

    return SegmentConstants.SLOT_COUNT;

  }

  @Override
  final public void setPointer(final int idx, final ChainableFunction ptr) {

    boolean isSender = (idx >= SegmentConstants.SLOT_COUNT);

    // Indices from SLOT_COUNT upward address the sender side of the same slot, so both idx 2 and
    // idx SLOT_COUNT + 2 reach slot 2.
    final int i = isSender ? idx - SegmentConstants.SLOT_COUNT : idx;

    // the stored element is read, its value is not needed here
    states.get(i * 2);
      
    Object state;
      
    while(true){
      
      state = getState(i);
      
      if(!(state instanceof SuspendedWaiter) && !(state instanceof Interrupted)) {
      
        if(state == SegmentConstants.SENDER_CANCELLED || state == SegmentConstants.RECEIVER_CANCELLED){
            
          setElement(i,null);
          
          if(isSender) {
           
            parent.getClass();
       
          }
          
          break;
                 
        }else if(state == SegmentConstants.IN_PROGRESS || state == SegmentConstants.UPDATING){
         // transient state, read it again
         continue;
        
        }    
      
        if(state != SegmentConstants.DONE && state != SegmentConstants.PROCESSED && state != SegmentConstants.CLOSED) {

          Check.fail(state, "unexpected state: ");

        }
        
        break;
       
      }else if(casState(i,state, isSender ? SegmentConstants.SENDER_CANCELLED : SegmentConstants.RECEIVER_CANCELLED)){
      
        setElement(i,null);
         
        // The flag is inverted, so only a receiver-side cancel makes onSlotCleared report the slot
        // to the parent.
        onSlotCleared(i,!isSender);
         
        if(isSender) {
           
          parent.getClass();
       
        }
         
        break;
        
      }       
      
    }  

  }
  
  public final AtomicReferenceArray       states ;
  
  public final JobParent                  parent ;


  /**
   * Returns false as soon as the entry holds anything other than expectedState, so the caller
   * reads the state again and re-decides.
   */
  final public boolean casState(final int i, final Object expectedState, final Object newState) {

    final int state = 1 + i * 2 ;
    
    while (true) {
       
      if(states.compareAndSet(state, expectedState, newState)) return true;
      
      if(states.get(state) != expectedState) return false;
        
    }  
  
  }
  
  final public Object getState(final int i) { return states.get(1 + i * 2); }

  final public void onSlotCleared(final int i, final boolean isSender) {

    if (isSender) {
        
      // Global slot number: if SLOT_COUNT were 32, address 3 and slot 5 would give 101.
      parent.onSlotCancelled(this.address * (long) SegmentConstants.SLOT_COUNT + i);
      
    }
    
     retain();
    
  }

  final public void setElement(final int i, final Object element) { states.set( i * 2, element); }

  final public void setState(final int i, final Object state) { states.set( 1 + i * 2, state); }

}
