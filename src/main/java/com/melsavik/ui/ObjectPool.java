/*
 * Array-backed stack of objects whose behaviour depends on kind. kind 1, set by the int
 * constructor, is a bounded pool that rejects an element already present by identity; other kinds
 * append without that check. add and insert grow size, pop removes from the top, and get reads by
 * index with bounds checks. When the array is full, add drops the element while insert grows the
 * array.
 */
package com.melsavik.ui;

public final class
        ObjectPool{
    public final byte kind;
    public int size;
    public Object[] elements;
    public
    ObjectPool(byte kind)
    {
        this.kind = kind;
        switch (kind ){
            case 2: {
                elements = new Object[256];
                break ;
            }

            default:{
                size = 0 ;

                elements = new Object[2];

            }
        }
    }
    public
    <T> Object pop(){
        T[] elements = (T[])this.elements ;

        T object = null;

        int size = this.size ;

        // An empty pool returns null rather than throwing.
        if (size > 0 ) {

            object = elements[--size ] ;

            // getClass throws NullPointerException if the popped slot held null.
            object.getClass ();

            // Clearing the slot drops the pool's reference to the popped object.
            elements[size] = null;

            --this.size ;

        }

        return (Object) object;
    }
    public
    Object   get (int index){
        if (index < 0 || index >= this.size ) {

            StringBuilder localStringBuilder = StringUtils.buildIndexMessage
                    (index , "required: (index >= 0 && index < size) but: (index = "
                    ,", size = ");

            String message = StringUtils.appendSize(")",  this.size,   localStringBuilder);

            ExceptionThrower.throwIllegalArgumentMessage(message);
            return null;
        }

        return elements[index];
    }
    public
    void insert (int index , Object element)
    {

        Object[] target1 ;
        // index may equal size, which appends at the end.
        if (index < 0 || index > this.size ) {
            StringBuilder localStringBuilder = StringUtils.buildIndexMessage(index ,
                    "required: (index >= 0 && index <= size) but: (index = ",
                    ", size = ");
            ExceptionThrower.throwIllegalArgumentMessage(StringUtils.appendSize(")",  this.size , localStringBuilder));
            return;
        }

        int size = this.size + 1;

        Object[]   the_elements  = this.elements;
        if (size > the_elements .length) {
            // Growth doubles capacity but never below the needed size, e.g. length 2 holding 2
            // elements becomes 4.
            int j = the_elements .length * 2;
            Object[] target = new Object[j >= size ? j : size ];

            for (int i = 0; i <  this.size ; ++i) {
                target[i] = this.elements[i];
            }

            this.elements = target;

            target1 = target ;

        } else {
            target1 = the_elements ;
        }

        // Shifts elements from index upward by one, starting at the end so none is overwritten
        // before it moves; e.g. inserting x at 1 into [a,b] gives [a,x,b].
        for (int i2 =  this.size ; i2 > index; --i2) {
            target1[i2] = target1[i2 - 1];
        }

        target1[index] = element ;

        ++this.size ;
    }

    public
    void add  (Object el ){
        switch (kind ){
            case 1 : {
                Object[] elements = this.elements;
                int size = this.size ;
                for (int i = 0 ; i < size ; i++) {
                    // The duplicate check uses reference identity, not equals.
                    if (elements[i] == el ) {
                        ExceptionThrower.throwIllegalStateMessage("Already in the pool!");
                        return;
                    }
                }

                // size is written back only when the element is actually stored.
                if (size < elements.length) {
                    this.elements[size++] = el ;

                    this.size = size;
                }
                break;

            }
            default: {
                final int n = this.size;
                final Object[] elements2 = this.elements;
                if (n < elements2.length) {
                    elements2[this.size++] = el;
                }
            }
        }
    }
    public
    ObjectPool(boolean markerForConversion){
        this.kind = 0;
    }
    public
    ObjectPool(int max_size){
        kind  = 1   ;

        // Zero or negative max sizes are rejected.
        if( max_size > 0 ){
            this.elements = new Object[max_size];
        }
        else{
            ExceptionThrower.throwIllegalArgumentMessage("The max pool size must be > 0");
        }


     }
    }
