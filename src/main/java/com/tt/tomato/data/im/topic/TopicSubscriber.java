/*
 * Manages the app's IM topic subscriptions. Each subscribe method builds Subscription arrays at
 * exactly-once QoS from the topic classes and passes them to the IMService singleton. Live, room
 * and animal park arrays are also kept in static collections, so they can be looked up, checked or
 * unsubscribed later. Chat subscriptions are sent but not stored. This state is static and shared
 * by every caller. Errors are logged and not rethrown.
 */
package com.tt.tomato.data.im.topic;

import com.tt.im.api.IMService;
import com.tt.im.mqtt.QoS;
import com.tt.im.mqtt.Subscription;
import com.tt.tomato.data.im.topic.animal_park.AnimalParkTopic;
import com.tt.tomato.data.im.topic.chat.ChatRcptTopic;
import com.tt.tomato.data.im.topic.chat.ChatRecvTopic;
import com.tt.tomato.data.im.topic.live.LiveBroadcastTopic;
import com.tt.tomato.data.im.topic.live.LiveUnicastTopic;
import com.tt.tomato.data.im.topic.room.RoomBroadcastTopic;
import com.tt.tomato.data.im.topic.room.RoomUnicastTopic;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicSubscriber {

    /**
     * Keyed by live or room id. A second subscribe with the same id replaces the stored array.
     */
    private static final Map<Long, Subscription[]> liveSubscriptions = new HashMap<>();
    private static final Map<Long, Subscription[]> roomSubscriptions = new HashMap<>();
    /**
     * Holds one array per subscribeAnimalPark call, so subscribing to the same park twice keeps
     * two entries.
     */
    private static final ArrayList<Subscription[]> animalParkSubscriptions = new ArrayList<>();

    public static void unsubscribeAnimalParks() {
        if (!animalParkSubscriptions.isEmpty()) {
            try {
                // If one unsubscribe throws, the loop stops and the later arrays are not
                // unsubscribed. The finally block still empties the list.
                for (int i = 0; i < animalParkSubscriptions.size(); i++) {
                    Subscription[] subscriptions = animalParkSubscriptions.get(i);
                    IMService.getInstance().unsubscribe(subscriptions);
                }
            } catch (Exception e) {
                LogUtil.logError("TopicSubscriber", e.getMessage());
            } finally {
                animalParkSubscriptions.clear();
            }
        }
    }


    public static void subscribeRoom(long roomId) {
        try {
            // The unicast topic takes the user id as peer and the room id as owner, so room 7 and
            // user 42 give the path "7/ucast/42".
            Subscription[] subscriptions = {
                    new Subscription(new RoomBroadcastTopic(roomId), QoS.EXACTLY_ONCE),
                    new Subscription(new RoomUnicastTopic(UserManager.getInstance().getUser().getUid(), roomId), QoS.EXACTLY_ONCE)
            };

            // Stored before the IM call, so the entry stays even if subscribe throws. If getUser
            // fails while the array is built, nothing is stored.
            roomSubscriptions.put(roomId, subscriptions);

            IMService.getInstance().subscribe(subscriptions);
        } catch (Exception e) {
            LogUtil.logError("TopicSubscriber", e.getMessage());
        }
    }

    /**
     * Returns null when no array has been stored for the id in the chosen map.
     */
    public static Subscription[] getSubscriptions(boolean isRoom, long id) {
        if (isRoom) {
            return roomSubscriptions.get(id);
        } else {
            return liveSubscriptions.get(id);
        }
    }

    public static boolean isSubscribed(boolean isRoom, long id) {
        Subscription[] subscriptions = getSubscriptions(isRoom, id);
        if (subscriptions == null || subscriptions.length == 0) return false;

        // Every stored subscription must appear among the IM service's current ones. List.contains
        // compares them by Subscription equality, and a single missing one makes the result false.
        List topList = Arrays.asList(IMService.getInstance().getSubscriptions());

        for (Subscription subscription : subscriptions) {
            if (!topList.contains(subscription)) {
                return false;
            }
        }

        return true;
    }

    public static void subscribeChat() {
        try {
            // Both chat topics use the user's own id as peer and owner, so uid 42 gives the paths
            // "42/recv/42" and "42/rcpt/42".
            long uid = UserManager.getInstance().getUser().getUid();
            Subscription[] subscriptions = {
                    new Subscription(new ChatRecvTopic(uid, uid),
                            QoS.EXACTLY_ONCE),
                    new Subscription(new ChatRcptTopic(uid, uid),
                            QoS.EXACTLY_ONCE)
            };

            IMService.getInstance().subscribe(subscriptions);
        } catch (Exception e) {
            LogUtil.logError("TopicSubscriber", e.getMessage());
        }
    }

    public static void subscribeLive(long liveId) {
        try {
            Subscription[] subscriptions = {
                    new Subscription(new LiveBroadcastTopic(liveId), QoS.EXACTLY_ONCE),
                    new Subscription(new LiveUnicastTopic(UserManager.getInstance().getUser().getUid(), liveId), QoS.EXACTLY_ONCE)
            };

            // Recorded before subscribing, so a failed subscribe still leaves an entry for
            // unsubscribeLive to remove.
            liveSubscriptions.put(liveId, subscriptions);

            IMService.getInstance().subscribe(subscriptions);
        } catch (Exception e) {
            LogUtil.logError("TopicSubscriber", e.getMessage());
        }
    }

    public static void unsubscribeLive(long liveId) {
        try {
            // All animal park subscriptions are dropped first, whatever the live id is and even
            // when no live entry exists.
            unsubscribeAnimalParks();

            // remove both fetches and forgets the entry, so a second call for the same id finds
            // null and does nothing.
            Subscription[] subscriptions = liveSubscriptions.remove(liveId);
            if (subscriptions != null) {
                IMService.getInstance().unsubscribe(subscriptions);
            }
        } catch (Exception e) {
            LogUtil.logError("TopicSubscriber", e.getMessage());
        }
    }

    public static void unsubscribeRoom(long roomId) {
        try {
            Subscription[] subscriptions = roomSubscriptions.remove(roomId);
            if (subscriptions != null) {
                IMService.getInstance().unsubscribe(subscriptions);
            }
        } catch (Exception e) {
            LogUtil.logError("TopicSubscriber", e.getMessage());
        }
    }

    public static void subscribeAnimalPark(long parkId) {
        Subscription[] subscriptions = {
                new Subscription(new AnimalParkTopic(parkId), QoS.EXACTLY_ONCE),
        };

        // Added outside the try, so the array is kept even when subscribe throws, and
        // unsubscribeAnimalParks will try to unsubscribe it later.
        animalParkSubscriptions.add(subscriptions);

        try {
            IMService.getInstance().subscribe(subscriptions);
        } catch (Exception e) {
            LogUtil.logError("TopicSubscriber", e.getMessage());
        }
    }
}
