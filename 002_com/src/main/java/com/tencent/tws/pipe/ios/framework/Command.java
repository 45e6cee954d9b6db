package com.tencent.tws.pipe.ios.framework;

import java.util.UUID;

/**
 * A write request to one characteristic of a GATT service. A write that fails may be queued again
 * a few times before it is dropped.
 */
public class Command implements IRequest {
	private static final int MAX_RETRY = 3;
	private final UUID serviceUUID;
	private final String characteristicUUID;
	private final byte[] packet;
	private int importance;
	private int retryCount;

	public Command(UUID serviceUUID, String characteristicUUID, byte[] packet) {
		this.serviceUUID = serviceUUID;
		this.characteristicUUID = characteristicUUID;
		this.packet = packet;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	/**
	 * Counts the try; true while the write may still be queued again.
	 */
	public boolean shouldRetryAgain() {
		retryCount++;
		return retryCount <= MAX_RETRY;
	}

	@Override
	public UUID getServiceUUID() {
		return serviceUUID;
	}

	@Override
	public String getCharacteristicUUID() {
		return characteristicUUID;
	}

	@Override
	public int getType() {
		return WRITE;
	}

	@Override
	public byte[] getPacket() {
		return packet;
	}
}
