package com.tt.tomato.data.model.manager;

import com.tt.tomato.data.im.payload.room.MultiGuestLiveSeat;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveSeatInfo;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveUser;
import com.tt.tomato.data.model.Seat;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.SeatOperation;
import com.tt.tomato.data.model.UserBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the seat lists of the server (SeatFull) and of the IM board (MultiGuestLiveSeat) into the
 * SeatDto list the seat views show, and applies a board to the list on screen.
 */
public class SeatDtoManager {

    /**
     * One SeatDto per SeatFull, in the same order; a null list gives an empty one.
     */
    public static List<SeatDto> convertSeatFull(List<SeatFull> seatFulls) {
        List<SeatDto> dtos = new ArrayList<>();
        if (seatFulls == null) {
            return dtos;
        }
        for (SeatFull seatFull : seatFulls) {
            SeatDto dto = new SeatDto();
            dto.setUser(toUser(seatFull.getUser()));
            dto.setSeat(toSeat(seatFull.getSeat()));
            dto.setOperation(toOperation(seatFull.getOperation()));
            dtos.add(dto);
        }
        return dtos;
    }

    /**
     * One SeatDto per board seat, in the same order. A board carries no operations, so those stay
     * null until merged into a list that has them.
     */
    public static List<SeatDto> convertMultiGuestLiveSeat(List<MultiGuestLiveSeat> seats) {
        List<SeatDto> dtos = new ArrayList<>();
        if (seats == null) {
            return dtos;
        }
        for (MultiGuestLiveSeat seat : seats) {
            SeatDto dto = new SeatDto();
            dto.setUser(toUser(seat.getUser()));
            dto.setSeat(toSeat(seat.getSeatInfo()));
            dtos.add(dto);
        }
        return dtos;
    }

    /**
     * Puts each new seat's user and state into the seat of the same index in seatDtos, keeping that
     * seat's selection, and its operations unless the new seat brings some. New seats beyond the
     * list are appended.
     */
    public static void merge(List<SeatDto> seatDtos, List<SeatDto> list) {
        for (int i = 0; i < list.size(); i++) {
            SeatDto dto = list.get(i);
            if (i >= seatDtos.size()) {
                seatDtos.add(dto);
                continue;
            }
            SeatDto old = seatDtos.get(i);
            old.setUser(dto.getUser());
            old.setSeat(dto.getSeat());
            if (dto.getOperation() != null) {
                old.setOperation(dto.getOperation());
            }
        }
    }

    private static SeatDto.User toUser(UserBase userBase) {
        if (userBase == null) {
            return null;
        }
        SeatDto.User user = new SeatDto.User();
        user.setUid(userBase.getUid());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setHeadwear(userBase.getHeadwear());
        user.setScore(userBase.getScore());
        user.setVipLevel(userBase.getVipLevel());
        return user;
    }

    private static SeatDto.User toUser(MultiGuestLiveUser guest) {
        if (guest == null) {
            return null;
        }
        SeatDto.User user = new SeatDto.User();
        user.setUid(guest.getUid());
        user.setName(guest.getName());
        user.setAvatar(guest.getAvatar());
        user.setHeadwear(guest.getHeadwear());
        user.setScore(guest.getScore());
        user.setValue(guest.getValue());
        user.setVipLevel(guest.getVipLevel());
        return user;
    }

    private static SeatDto.Seat toSeat(Seat seat) {
        if (seat == null) {
            return null;
        }
        SeatDto.Seat dto = new SeatDto.Seat();
        dto.setIndex(seat.getIndex());
        dto.setClose(seat.close());
        dto.setMute(seat.mute());
        dto.setSofa(seat.sofa());
        dto.setVideo(seat.video());
        return dto;
    }

    private static SeatDto.Seat toSeat(MultiGuestLiveSeatInfo info) {
        if (info == null) {
            return null;
        }
        SeatDto.Seat dto = new SeatDto.Seat();
        dto.setIndex(info.getIndex());
        dto.setClose(info.close());
        dto.setMute(info.mute());
        dto.setSofa(info.sofa());
        dto.setVideo(info.video());
        return dto;
    }

    private static SeatDto.Operation toOperation(SeatOperation operation) {
        if (operation == null) {
            return null;
        }
        SeatDto.Operation dto = new SeatDto.Operation();
        dto.setClose(operation.close());
        dto.setHangup(operation.hangup());
        dto.setInvite(operation.invite());
        dto.setMute(operation.mute());
        dto.setSeat(operation.seat());
        return dto;
    }
}
