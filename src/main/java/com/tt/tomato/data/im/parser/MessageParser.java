/*
 * Turns raw JSON message strings into PayloadWrapper objects whose inner payload class depends on
 * a PayloadType, by picking a Gson TypeToken for that type and parsing with one shared Gson
 * instance. parseRoomPayload is the broad entry point: names starting with ROOM are mapped inline,
 * names starting with LIVE go to parseLivePayload, and everything else goes to parseActionPayload,
 * while parseLivePayload sends non-LIVE names to parseActionPayload as well. Chat, zoo and receipt
 * messages have their own methods that none of the others call. Any type without a mapping yields
 * null instead of an exception, and Gson parse errors are not caught here.
 */
package com.tt.tomato.data.im.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tt.tomato.data.im.animal_park.AnimalParkMsg;
import com.tt.tomato.data.im.payload.DynamicEffect;
import com.tt.tomato.data.im.payload.Onoff;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.GiftOutfitNotice;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.action.RedPackSysText;
import com.tt.tomato.data.im.payload.chat.ChatAudio;
import com.tt.tomato.data.im.payload.chat.ChatEventNotice;
import com.tt.tomato.data.im.payload.chat.ChatGift;
import com.tt.tomato.data.im.payload.chat.ChatGuildNotice;
import com.tt.tomato.data.im.payload.chat.ChatImg;
import com.tt.tomato.data.im.payload.chat.ChatOffical;
import com.tt.tomato.data.im.payload.chat.ChatOfficalBrocasting;
import com.tt.tomato.data.im.payload.chat.ChatReceipt;
import com.tt.tomato.data.im.payload.chat.ChatText;
import com.tt.tomato.data.im.payload.chat.ChatUserLevelUp;
import com.tt.tomato.data.im.payload.chat.ChatVideo;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveBoard;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveCount;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveHello;
import com.tt.tomato.data.im.payload.live.LiveAction;
import com.tt.tomato.data.im.payload.live.LiveAudience;
import com.tt.tomato.data.im.payload.live.LiveChat;
import com.tt.tomato.data.im.payload.live.LiveChatEmoticon;
import com.tt.tomato.data.im.payload.live.LiveComplete;
import com.tt.tomato.data.im.payload.live.LiveEntry;
import com.tt.tomato.data.im.payload.live.LiveFollow;
import com.tt.tomato.data.im.payload.live.LiveGift;
import com.tt.tomato.data.im.payload.live.LiveLuckGift;
import com.tt.tomato.data.im.payload.live.LiveNotification;
import com.tt.tomato.data.im.payload.live.LiveStatistics;
import com.tt.tomato.data.im.payload.live.LiveText;
import com.tt.tomato.data.im.payload.live.LiveTextJump;
import com.tt.tomato.data.im.payload.live.LiveTransform;
import com.tt.tomato.data.im.payload.live.LiveWarnExtra;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.im.payload.pk.PkCountdown;
import com.tt.tomato.data.im.payload.pk.PkInvitation;
import com.tt.tomato.data.im.payload.pk.PkResult;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveBoard;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveJoinCount;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveJoinReject;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveOperateBoard;
import com.tt.tomato.data.im.payload.room.MultiGuestLivePubScreen;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveSeatInvite;
import com.tt.tomato.data.im.payload.room.RoomChange;
import com.tt.tomato.data.im.payload.room.RoomPubNotice;
import com.tt.tomato.data.model.GameTaskProgressEntity;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.Room;
import com.tt.tomato.data.model.RoomInviteEntity;
import com.tt.tomato.data.model.animal_park.AnimalParkEntity;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigChangeEntity;
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity;
import com.tt.tomato.data.model.ludo_chess.LudoStartFailEntity;

import java.lang.reflect.Type;

public class MessageParser {

	/**
	 * A single Gson instance serves every method; Gson is thread-safe for fromJson, so concurrent
	 * parses can share it.
	 */
	private final static Gson gson = new Gson();

	/**
	 * Routes by the prefix of the enum constant's name, so payloadType must not be null or name()
	 * throws. For example, ROOM_NOTICE parses as PayloadWrapper<RoomPubNotice>, LIVE_USER_GIFT
	 * goes on to parseLivePayload and comes back as LiveGift, and RED_PACKET_NOTICE goes to
	 * parseActionPayload as RedPackNotice.
	 */
	public static PayloadWrapper parseRoomPayload(String content, PayloadType payloadType) {
		// Routing depends on constant names, so renaming a constant so it loses or gains the ROOM
		// or LIVE prefix moves it to a different parser.
		if (payloadType.name().startsWith("ROOM")) {
			// Stays null when no ROOM branch below matches, which makes the method return null for
			// that message.
			Type type = null;
			if (payloadType == PayloadType.ROOM_SEATS) {
				// The anonymous TypeToken subclass captures the full generic type, so Gson builds
				// the inner payload as MultiGuestLiveBoard; with only PayloadWrapper.class the
				// payload would come back as a generic map.
				type = new TypeToken<PayloadWrapper<MultiGuestLiveBoard>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_SITDOWN) {
				// ROOM_SITDOWN and ROOM_REJECT both read their payload as
				// MultiGuestLiveSeatInvite.
				type = new TypeToken<PayloadWrapper<MultiGuestLiveSeatInvite>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_STANDUP) {
				// With an Object type argument, Gson fills the payload with whatever plain
				// structure the JSON holds: a map, list, string, number or boolean.
				type = new TypeToken<PayloadWrapper<Object>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_SEATS_OPERATE) {
				type = new TypeToken<PayloadWrapper<MultiGuestLiveOperateBoard>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_REJECT) {
				type = new TypeToken<PayloadWrapper<MultiGuestLiveSeatInvite>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_RTC_COUNT) {
				type = new TypeToken<PayloadWrapper<MultiGuestLiveJoinCount>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_RTC_REJECT) {
				// ROOM_RTC_REJECT, ROOM_RTC_JOIN and ROOM_SCREEN_CHAT_FORBID all share
				// MultiGuestLiveJoinReject as their payload class.
				type = new TypeToken<PayloadWrapper<MultiGuestLiveJoinReject>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_RTC_JOIN) {
				type = new TypeToken<PayloadWrapper<MultiGuestLiveJoinReject>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_OFF_SCREEN) {
				type = new TypeToken<PayloadWrapper<MultiGuestLivePubScreen>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_SCREEN_CHAT_FORBID) {
				type = new TypeToken<PayloadWrapper<MultiGuestLiveJoinReject>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_NOTICE) {
				type = new TypeToken<PayloadWrapper<RoomPubNotice>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_SUBSCRIBE_INFO) {
				// Here the payload is a whole Room model rather than a message-specific class.
				type = new TypeToken<PayloadWrapper<Room>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_INFO_CHANGE) {
				type = new TypeToken<PayloadWrapper<RoomChange>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_LUDO_BODY) {
				type = new TypeToken<PayloadWrapper<LudoChessEntity>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_LUDO_CHANGE_MODE) {
				type = new TypeToken<PayloadWrapper<LudoChessConfigChangeEntity>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_LUDO_BAN) {
				// The payload is read as a plain String. A JSON string fits directly, but a JSON
				// object in that place would make Gson throw.
				type = new TypeToken<PayloadWrapper<String>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_LUDO_HAND_UP) {
				type = new TypeToken<PayloadWrapper<String>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_LUDO_GAME_FAIL) {
				type = new TypeToken<PayloadWrapper<LudoStartFailEntity>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_AUTO_INVITE_SEAT) {
				// Like ROOM_STANDUP, this type keeps its payload as an untyped Object.
				type = new TypeToken<PayloadWrapper<Object>>() {
				}.getType();
			}else if (payloadType == PayloadType.ROOM_GAME_CENTER_TASK_HALF) {
				type = new TypeToken<PayloadWrapper<GameTaskProgressEntity>>() {
				}.getType();
			} else if (payloadType == PayloadType.ROOM_GAME_ROOM_MODEL_REWARD) {
				// ROOM_LUDO_BAN, ROOM_LUDO_HAND_UP and this reward type all carry a String
				// payload.
				type = new TypeToken<PayloadWrapper<String>>() {
				}.getType();
			}

			// Malformed content makes gson.fromJson throw JsonSyntaxException, which this method
			// passes on to the caller.
			if (type != null) {
				return gson.fromJson(content, type);
			} else {
				return null;
			}
		} else if (payloadType.name().startsWith("LIVE")) {
			// LIVE names are handed over whole, so every live-message mapping lives only in
			// parseLivePayload.
			return MessageParser.parseLivePayload(content, payloadType);
		} else {
			// Any remaining name, including the chat types, ends up here, and parseActionPayload
			// returns null for everything it does not list.
			return MessageParser.parseActionPayload(content, payloadType);
		}
	}

	/**
	 * Covers red-packet, scene-gift and invite-confirmation messages. It is also the fallback for
	 * parseRoomPayload and parseLivePayload, so it is where every unmatched type finally gets its
	 * null.
	 */
	public static PayloadWrapper parseActionPayload(String content, PayloadType payloadType) {
		Type type = null;
		if (payloadType == PayloadType.RED_PACKET_NOTICE) {
			type = new TypeToken<PayloadWrapper<RedPackNotice>>() {
			}.getType();
		} else if (payloadType == PayloadType.RED_PACKET_SYS_TEXT) {
			type = new TypeToken<PayloadWrapper<RedPackSysText>>() {
			}.getType();
		} else if (payloadType == PayloadType.SCENE_GIFT_NOTICE) {
			type = new TypeToken<PayloadWrapper<GiftOutfitNotice>>() {
			}.getType();
		} else if (payloadType == PayloadType.INVITE_CONFIRMED ||
				payloadType == PayloadType.INVITE_SHARE_CONFIRMED ||
				payloadType == PayloadType.INVITE_SHARE_REFRESH_NOTICE) {
			// The three confirmation types carry a plain string payload, whereas INVITE_SEND and
			// INVITE_SHARE_SEND in parseChatPayload parse to RoomInviteEntity.
			type = new TypeToken<PayloadWrapper<String>>() {
			}.getType();
		}
		if (type != null) {
			return gson.fromJson(content, type);
		} else {
			return null;
		}
	}

	/**
	 * Must be called directly for zoo messages. Their names start with LIVE, so parseRoomPayload
	 * would send them to parseLivePayload, which has no zoo branch and returns null.
	 */
	public static PayloadWrapper parseZooPayload(String content, PayloadType payloadType) {
		Type type = null;
		if (payloadType == PayloadType.LIVE_DRAW_ZOO) {
			// The draw result reuses LiveNotification, the same class as the LIVE_HUODONG_WORLD
			// messages.
			type = new TypeToken<PayloadWrapper<LiveNotification>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_BARRAGE_MSG_ZOO) {
			// AnimalParkMsg declares no fields, so the payload object receives nothing from the
			// JSON.
			type = new TypeToken<PayloadWrapper<AnimalParkMsg>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_GAME_STATUS_ZOO) {
			type = new TypeToken<PayloadWrapper<AnimalParkEntity>>() {
			}.getType();
		}

		if (type != null) {
			return gson.fromJson(content, type);
		} else {
			return null;
		}
	}

	/**
	 * Parses the entire content directly as a ChatReceipt, with no PayloadWrapper and no type
	 * check. Gson errors pass to the caller just as in the other methods.
	 */
	public static ChatReceipt parseReceipt(String content) {
		return gson.fromJson(content, ChatReceipt.class);
	}

	/**
	 * Called directly with a non-LIVE type such as a ROOM constant, this method does not reach the
	 * room mapping. The guard sends it to parseActionPayload, which returns null for ROOM names.
	 */
	public static PayloadWrapper parseLivePayload(String content, PayloadType payloadType) {
		if (!payloadType.name().startsWith("LIVE")) {
			return parseActionPayload(content, payloadType);
		}

		Type type = null;
		// Four system-text and warning types share the LiveText payload.
		if (payloadType == PayloadType.LIVE_WARN ||
				payloadType == PayloadType.LIVE_SYS_TEXT ||
				payloadType == PayloadType.LIVE_SYS_TEXT_FORCE ||
				payloadType == PayloadType.LIVE_SYS_FACE_TEXT) {
			type = new TypeToken<PayloadWrapper<LiveText>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_WARN_EXTRA) {
			type = new TypeToken<PayloadWrapper<LiveWarnExtra>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_SYS_TEXT_SUPPORT_JUMP) {
			type = new TypeToken<PayloadWrapper<LiveTextJump>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_FOLLOW_TIPS) {
			type = new TypeToken<PayloadWrapper<LiveFollow>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_HUODONG_WORLD || payloadType == PayloadType.LIVE_HUODONG_WORLD_V2) {
			type = new TypeToken<PayloadWrapper<LiveNotification>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_USER_GIFT) {
			type = new TypeToken<PayloadWrapper<LiveGift>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_USER_GIFT_LUCK) {
			type = new TypeToken<PayloadWrapper<LiveLuckGift>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_USER_ACTION) {
			// LIVE_USER_ACTION maps to LiveEntry, while LIVE_USER_OTHER below maps to LiveAction,
			// so class names and type names do not line up one to one here.
			type = new TypeToken<PayloadWrapper<LiveEntry>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_USER_OTHER) {
			type = new TypeToken<PayloadWrapper<LiveAction>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_USER_CHAT) {
			type = new TypeToken<PayloadWrapper<LiveChat>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_USER_CHAT_STICKER) {
			type = new TypeToken<PayloadWrapper<LiveChatEmoticon>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_DIAMOND_CHANGE) {
			type = new TypeToken<PayloadWrapper<LiveStatistics>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_AUDIENCE_CHANGE) {
			type = new TypeToken<PayloadWrapper<LiveAudience>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_KICK || payloadType == PayloadType.LIVE_FORBID || payloadType == PayloadType.LIVE_ADMIN) {
			type = new TypeToken<PayloadWrapper<Onoff>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_STREAMING_COMPLETE) {
			type = new TypeToken<PayloadWrapper<LiveComplete>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_PK_INVITED ||
				payloadType == PayloadType.LIVE_PK_INVITE_CANCEL ||
				payloadType == PayloadType.LIVE_PK_INVITE_ACCEPT ||
				payloadType == PayloadType.LIVE_PK_INVITE_REJECT ||
				payloadType == PayloadType.LIVE_PK_AGAIN_INVITE) {
			// All five invite-state messages (invited, cancel, accept, reject, invite again) share
			// PkInvitation.
			type = new TypeToken<PayloadWrapper<PkInvitation>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_PK_END) {
			// LIVE_PK_END parses to PkCountdown, not to PkResult, which is used only for
			// LIVE_PK_WIN.
			type = new TypeToken<PayloadWrapper<PkCountdown>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_PK_BEGIN ||
				payloadType == PayloadType.LIVE_PK_AGAIN ||
				payloadType == PayloadType.LIVE_PK_BOARD) {
			// Begin, again and board updates all carry the full PkBoard.
			type = new TypeToken<PayloadWrapper<PkBoard>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_PK_WIN) {
			type = new TypeToken<PayloadWrapper<PkResult>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_RTC_COUNT) {
			type = new TypeToken<PayloadWrapper<GuestLiveCount>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_RTC_BOARD) {
			type = new TypeToken<PayloadWrapper<GuestLiveBoard>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_RTC_HELO ||
				payloadType == PayloadType.LIVE_RTC_HANGUP ||
				payloadType == PayloadType.LIVE_RTC_ACCEPT ||
				payloadType == PayloadType.LIVE_RTC_REJECT) {
			// Hello, hangup, accept and reject on the guest-call channel share GuestLiveHello.
			type = new TypeToken<PayloadWrapper<GuestLiveHello>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_STREAMING_RESUME) {
			type = new TypeToken<PayloadWrapper<LiveTransform>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_FACE_EFFECT) {
			type = new TypeToken<PayloadWrapper<DynamicEffect>>() {
			}.getType();
		} else if (payloadType == PayloadType.LIVE_BANNER_CHANGE) {
			type = new TypeToken<PayloadWrapper<RichBanner>>() {
			}.getType();
		}
		// Any LIVE type not listed above, including the zoo types, reaches this point with a null
		// type and returns null.
		if (type != null) {
			return gson.fromJson(content, type);
		} else {
			return null;
		}
	}

	/**
	 * Uses a switch on the enum, so a null payload throws NullPointerException. Types without a
	 * case leave type null and return null. For example, USER_TEXT parses to
	 * PayloadWrapper<ChatText>, and FAMILY_NOTICE_QUIT parses to ChatGuildNotice.
	 */
	public static PayloadWrapper parseChatPayload(String content, PayloadType payload) {
		Type type = null;
		switch (payload) {
			case USER_TEXT: {
				type = new TypeToken<PayloadWrapper<ChatText>>() {
				}.getType();
				break;
			}
			case USER_IMG: {
				type = new TypeToken<PayloadWrapper<ChatImg>>() {
				}.getType();
				break;
			}
			case USER_AUDIO: {
				type = new TypeToken<PayloadWrapper<ChatAudio>>() {
				}.getType();
				break;
			}
			case USER_VIDEO: {
				type = new TypeToken<PayloadWrapper<ChatVideo>>() {
				}.getType();
				break;
			}
			case USER_GIFT: {
				type = new TypeToken<PayloadWrapper<ChatGift>>() {
				}.getType();
				break;
			}
			case USER_LEVEL_UP: {
				type = new TypeToken<PayloadWrapper<ChatUserLevelUp>>() {
				}.getType();
				break;
			}
			case OFFICIAL: {
				type = new TypeToken<PayloadWrapper<ChatOffical>>() {
				}.getType();
				break;
			}
			// Customer-service messages reuse the same ChatOffical class as OFFICIAL.
			case CUSTOMER_SERVICE: {
				type = new TypeToken<PayloadWrapper<ChatOffical>>() {
				}.getType();
				break;
			}
			case OFFICIAL_BROADCASTING: {
				type = new TypeToken<PayloadWrapper<ChatOfficalBrocasting>>() {
				}.getType();
				break;
			}
			// EVENT_NOTICE falls through to share H5_NOTICE's ChatEventNotice mapping.
			case EVENT_NOTICE:
			case H5_NOTICE: {
				type = new TypeToken<PayloadWrapper<ChatEventNotice>>() {
				}.getType();
				break;
			}
			// The five family and invite notice types fall through to a single ChatGuildNotice
			// mapping.
			case FAMILY_NOTICE:
			case INVITE_NOTICE:
			case FAMILY_NOTICE_ACCEPT:
			case FAMILY_NOTICE_REJECT:
			case FAMILY_NOTICE_QUIT: {
				type = new TypeToken<PayloadWrapper<ChatGuildNotice>>() {
				}.getType();
				break;
			}
			case INVITE_SEND:          //房间邀请的消息
			case INVITE_SHARE_SEND: {
				// Both room-invite types parse to RoomInviteEntity. This is the last case in the
				// switch, so leaving out break here falls through to nothing.
				type = new TypeToken<PayloadWrapper<RoomInviteEntity>>() {
				}.getType();
			}
		}
		// Same ending as the other parsers: a matched type goes to Gson, and an unmatched one
		// returns null.
		if (type != null) {
			return gson.fromJson(content, type);
		} else {
			return null;
		}
	}

}
