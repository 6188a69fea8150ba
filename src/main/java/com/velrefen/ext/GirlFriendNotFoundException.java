/*
 * IllegalStateException subclass whose only constructor always sets the same fixed message.
 */
package com.velrefen.ext;

@SuppressWarnings("all")
public class GirlFriendNotFoundException extends IllegalStateException{
    public GirlFriendNotFoundException(){
        super("Miss ABC,I want nothing but you.");
    }
}
