/*
 * Runs a queue of up to five server request kinds, one after another, on its own thread through
 * SDLActivity.serverControl.requestNetWork. Callers fill the queue with SetWork, SetWorks or
 * InsertWork before start(), then poll bComplete. networkResult ends at -1 only if a request
 * throws.
 */
package com.net;

import com.elderen.game.dicecraften.SDLActivity;

public class ServerConnector extends Thread
{ 
	public boolean bComplete;
	public int networkResult;	// 0 = success, -1 = failure
	
	public int curWork;							// 서버연동 작업종류
	public String phoneNumber = null;		// 전화번호
	/**
	 * Fixed capacity of five, so a sixth InsertWork throws ArrayIndexOutOfBoundsException.
	 */
	public int[] workKind= new int[5];		// 작업종류
	public int[] workParam = new int[5];	// 작업종류별추가파라미터
	public int workCount;	// 작업개수
	
	public ServerConnector() {
	}	
	

	public ServerConnector(String phoneNum) { 
		SetPhoneNumber(phoneNum); 
	}
	
	public void SetPhoneNumber(String phoneNum) { phoneNumber = phoneNum; }
	
	/**
	 * Replaces the queue with one work. Slots past index 0 keep their old values but are ignored,
	 * because workCount is reset to 1.
	 */
	public void SetWork(int _kind, int _param) {
		workKind[0] = _kind;
		workParam[0] = _param;
		workCount = 1;
	}
	
	public void InsertWork(int _kind, int _param) {
		workKind[workCount] = _kind;
		workParam[workCount] = _param;
		workCount++;
	}
	
	public void SetWorks(int[] _works, int[] _params, int _count) {
		workCount = 0;
		for (int i=0; i<_count;i++)
			InsertWork(_works[i], _params[i]);
	}
	
	/**
	 * Appends after the works already queued, whereas SetWorks first resets workCount to 0.
	 */
	public void InsertWorks(int[] _works, int[] _params, int _count) {
		for (int i=0; i<_count;i++)
			InsertWork(_works[i], _params[i]);
	}

//--- 서버연동작업-----------------------------------------------------------------------
	
	void NetworkFailMessage(int error) {
		networkResult = -1;
	}
		
		
	public void Connect() {
		bComplete = false;
		networkResult = 0;					// success
	}
	
	
	@Override
	public void run() {
		try { sleep(200); } catch(Exception e) {e.printStackTrace(); }
		
		Connect();

		try {
			for (int i=0; i<workCount; i++) {
				curWork = workKind[i];
				SDLActivity.serverControl.requestNetWork(curWork);
				sleep(100);
				
			}
			
		} catch(Exception e) { NetworkFailMessage(-2); }
		finally { Close(); }
		
		bComplete = true;
		Close();	// 통신종료
	}
	
	public void Close() { 
		
	}

}
