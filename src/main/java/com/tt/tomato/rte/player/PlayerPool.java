/*
 * Singleton pool that holds idle Player objects and the one currently in use. acquire moves the
 * first idle player into currentPlayer, or returns null when none is idle. recycle adds a player
 * back to the idle list and clears currentPlayer, whichever player was passed in.
 */
package com.tt.tomato.rte.player;

import java.util.ArrayList;
import java.util.List;

public class PlayerPool {

    private static volatile PlayerPool instance;

    private List<Player> idlePlayers;

    private Player currentPlayer;

    private PlayerPool(){
        idlePlayers=new ArrayList<>();
    }

    public static PlayerPool getInstance(){
        if (instance==null){
            synchronized (PlayerPool.class){
                if (instance == null) {
                    instance =  new PlayerPool();
                }
            }
        }
        return instance;
    }

    public Player getCurrentPlayer() {
        return currentPlayer;
    }

    public void recycle(Player player) {
        if (player!=null){
            idlePlayers.add(player);
            currentPlayer=null;
        }
    }

    public Player acquire() {
        if (idlePlayers.isEmpty()) {
            return null;
        }
        // remove(0) hands out the player that was recycled earliest.
        currentPlayer=idlePlayers.remove(0);
        return currentPlayer;
    }



}
