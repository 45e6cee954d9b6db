/*
 * Recording lifecycle states passed to onGetVoiceRecordState, including wake-up outcomes.
 */
package qrom.component.watch.record;

/**
 * 录音状态
 * 
 *
 */
public enum VoiceRecordState {
	Start, Recording, Complete, Canceling, Canceled,AllThreadEnd ,
	
	WakeUp, NoWakeUp;

}
