/*
 * While the layout's running flag stays true, sleeps 500 ms, then sends message 0 to the layout's
 * handler. An interrupt still sends the message.
 */
package com.tt.tomato.ui.widget.loveview;

class LoveLikeTickThread extends Thread {
    LoveLikeLayout layout;

    LoveLikeTickThread(LoveLikeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        super.run();
        while (this.layout.running) {
            try {
                sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LoveLikeLayout.getHandler(this.layout).sendEmptyMessage(0);
        }
    }
}
