/*
 * Lazily created singleton that hands out int sequence numbers under a private lock. curSeq starts
 * at INVALID_SEQ, so the first genSeq call returns 0 and each later call returns the previous
 * value plus one.
 */
package com.tencent.tws.pipe.ios;

/**
 * 序列号生成器
 */
public class HeartBeatSeqGenerator {	
	
	public static final int INVALID_SEQ = -1;
	
	private static Object lock = new Object();
	
	/**
	 * 单例
	 */
	private static volatile HeartBeatSeqGenerator instance = null;
		
	private Object m_oRangeLock;
	
	private int minSeq = 0;
	private int maxSeq = Integer.MAX_VALUE;
	private int curSeq = INVALID_SEQ;
	
	
	/**
	 * 获取单例对象
	 */
	public static HeartBeatSeqGenerator getInstance(){
		
		if(instance == null){
			synchronized (lock) {
				if(instance == null){					
					instance = new HeartBeatSeqGenerator();					
				}
			}			
		}		
		
		return instance;
	}
	
	private HeartBeatSeqGenerator() {
		super();
		
		this.m_oRangeLock = new Object();
		
		this.curSeq = INVALID_SEQ;
	}
	
	/**
	 * 生成seq
	 */
	public int genSeq(){
		// Holding the lock keeps each caller's increment and read together, so concurrent callers
		// do not see each other's half-done updates.
		synchronized (m_oRangeLock) {
			curSeq ++;
			if(curSeq > maxSeq){
				curSeq = minSeq;
			}
			
			return curSeq;	
		}
		
	}
}
