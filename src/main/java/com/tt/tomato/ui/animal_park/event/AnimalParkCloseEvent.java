/*
 * Event carrying a close type, which is 1 unless the constructor sets it.
 */
package com.tt.tomato.ui.animal_park.event;

public class AnimalParkCloseEvent {

    public int closeType = 1;

    public AnimalParkCloseEvent(){

    }

    public AnimalParkCloseEvent(int type){
        closeType = type;
    }
}
