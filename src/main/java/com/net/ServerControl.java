/*
 * Builds GET requests for the game admin server, sends them, and copies the parsed replies into
 * static fields of SDLActivity. requestNetWork chooses the query parameters for a request kind.
 * serverGet maps the kind to a script path and fetches the body as EUC-KR text. complete checks
 * for the "ok|" or "ok||" prefix and, per kind, fills the notice text or gift data. It sets
 * SDLActivity.ServerReturnCode to 1 when something was received or recorded, 2 when the reply is
 * empty, and -1 on an error reply or a prefix mismatch. Each call blocks on the network.
 */
package com.net;

import android.app.ProgressDialog;
import android.util.Log;

import com.elderen.game.dicecraften.SDLActivity;
import com.util.Base64;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServerControl {
	
	// 요청 종류 상수
	public final static int GETNOTE			= 1;
	
	public final static int GETGIFT			= 2;
	
	public final static int SETEMPLIST			= 5;
	
	public final static int SETAGREE		= 7;
	// 고정 URL
	public static String HOSTURL 			= "https://game-server.example/admin";
	
	public static String GIFT_PERSON_DEFAULT			= "운영팀";
	public static String SUCCESS_CHK_STR 			= "ok|";
	public static String SUCCESS_CHK_STR_2 		= "ok||";
	
	public long[] m_myScore;
	public byte[] m_ScoreCount;
	public String[][] m_Name; //30명의 점수와 이름이다. 0번째부터 29번째까지 30명이다.
	public long[][] m_Score; //30명의 점수와 이름이다. 0번째부터 29번째까지 30명이다.
	public int[] m_MyRank; //나의 점수 등수다.
	
	public String[]  m_GiftPerson;
	ProgressDialog dialog = null;

	// 생성자
	public ServerControl()
	{
		// Sender names for up to 64 gifts, filled by the GETGIFT branch of complete and indexed
		// like the gift slots.
		m_GiftPerson = new String[64];
		
		m_myScore = new long[6 ];
		m_ScoreCount = new byte[6 ];
		m_Name = new String[6][30];
		m_Score = new long[6][30];
		m_MyRank = new int[6];
	}

	// 클라이언트에서 서버로 전달하는 모듈
	public int requestNetWork(int type)
	{
		
		// 기본 tel과 appid는 기본적으로 탑제해야함
		String tel 			= SDLActivity.TeleComName;
		// If encoding fails, the raw operator name is sent unchanged.
		try { tel = URLEncoder.encode(tel, "euc-kr"); } catch(Exception e) { }
		String appid 	= 	SDLActivity.AppID;
		
		// Every request kind carries tel and appid; the switch below decides only which extra
		// parameters follow them.
		redevilParam telParam = new redevilParam("tel", tel);
		redevilParam appidParam = new redevilParam("appid", appid);
		ArrayList<redevilParam> param = new ArrayList<redevilParam>();
		
		switch(type)
		{
		case GETNOTE:
			param.add(telParam);
			param.add(appidParam);
			break;
		case GETGIFT:
			SDLActivity.GiftCount =0;
			String get_telno	= SDLActivity.phoneNumber;
			// The phone number is sent Base64-encoded; a null SDLActivity.phoneNumber throws
			// NullPointerException here.
			get_telno = Base64.encode(get_telno.getBytes());
			redevilParam getTelnoParam = new redevilParam("get_telno", get_telno);
			param.add(telParam);
			param.add(appidParam);
			param.add(getTelnoParam);
			break;
		case SETEMPLIST:
			String by_telno	= SDLActivity.phoneNumber;
			by_telno = Base64.encode(by_telno.getBytes());
			String item_nm = SDLActivity.bp_pay_name;
			try
			{
				 item_nm = URLEncoder.encode(SDLActivity.bp_pay_name, "euc-kr");
			}
			catch(Exception e)
			{
				
			}
			
			redevilParam m_pappid = new redevilParam("pappid", SDLActivity.AppFirstMain);
			redevilParam m_by_telno = new redevilParam("by_telno", by_telno);
			redevilParam m_item_id = new redevilParam("item_id", SDLActivity.bp_pay_id);
			redevilParam m_item_nm = new redevilParam("item_nm", item_nm);
			redevilParam m_item_money = new redevilParam("item_money", SDLActivity.bp_pay_money);
			
			param.add(telParam);
			param.add(appidParam);
			param.add(m_pappid);
			param.add(m_by_telno);
			param.add(m_item_id);
			param.add(m_item_nm);
			param.add(m_item_money);

			break;
			
		case SETAGREE:
			SDLActivity.GiftCount =0;
			String agrtelno	= SDLActivity.phoneNumber;
			agrtelno = Base64.encode(agrtelno.getBytes());
			redevilParam agrtelnoParam = new redevilParam("agrtelno", agrtelno);
			param.add(telParam);
			param.add(appidParam);
			param.add(agrtelnoParam);
			break;

		default:
			param.add(telParam);
			param.add(appidParam);
			break;
		}
		
		
		// A transport failure yields "-1", which complete reports as -1.
		String data = serverGet(type, param);
		Log.i("data",data);
		
		return complete(type, data);
	}
	
	// 서버로 향하는 모듈
	public static String serverGet(final int type, final ArrayList<redevilParam>param)
	{
		try
		{
			final HttpClient  hc  = new DefaultHttpClient();
		    String url	= "";
		    
		    // An unknown kind leaves url empty, so the request line is just the parameter pairs.
		    switch(type)
			{
			case GETNOTE:
				url	= HOSTURL+"/note/userget.php?";
				break;
			case GETGIFT:
				url	= HOSTURL+"/giftbox/userget.php?";
				break;
			case SETEMPLIST:
				url	= HOSTURL+"/emt_list/insert.php?";
				break;
		
			case SETAGREE:
				url	= HOSTURL+"/agreement_list/userget.php?";
				break;

			}
		
			// Values are appended as given. Callers encode tel and item names themselves, while
			// appid, item id and money go in as they are. For example, tel=A and appid=B give
			// ...userget.php?tel=A&appid=B once the trailing '&' is cut.
			for(redevilParam param_data : param)
			{
				url +=param_data.getKey()+"="+param_data.getValue()+"&";
			}
			// Drops the final '&'. The lastIndexOf check skips this when no parameter was added.
			if(url.lastIndexOf("&") > 0 )
			{
				url = url.substring(0,url.length()-1);
			}
			
			HttpGet  httpGet       = new HttpGet(url); 
		    HttpResponse response     = hc.execute(httpGet); 
		    HttpEntity resEntityGet     = response.getEntity();
		  
		    if(resEntityGet != null) 
		    { 
		        return EntityUtils.toString(resEntityGet,"euckr" ); 
		    } 
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "-1";
		}
		return null;
	}
	
	private int complete(int type, final String data)
	{
		// null means the reply had no body, and ServerReturnCode is left as it was.
		if(data == null)
			return -1;
		
		if(data.equals("-100") || data.equals("-1"))
		{
			SDLActivity.ServerReturnCode = -1;
			return -1;
		}
		
		String returnStr = null;
		// The two-bar prefix is tested first because "ok|" also matches it. Otherwise "ok||abc"
		// would yield "|abc" instead of "abc".
		if(data.length() >= SUCCESS_CHK_STR_2.length() &&   data.substring(0, SUCCESS_CHK_STR_2.length()).equals(SUCCESS_CHK_STR_2))
		{
			returnStr = data.substring(SUCCESS_CHK_STR_2.length(),data.length());	// return string
		}
		else if(data.length() >= SUCCESS_CHK_STR.length() && data.substring(0, SUCCESS_CHK_STR.length()).equals(SUCCESS_CHK_STR) ) {
			returnStr = data.substring(SUCCESS_CHK_STR.length(),data.length());	// return string
		}else
		{
			SDLActivity.ServerReturnCode = -1;
			return -1;
		}


		// return 값에 대한 질의 요청에 대한 응답인지 확인

		switch (type) {

		case GETNOTE:
			Log.v("GetNote", "Pass1");
			
			// A text of five characters or fewer counts as no notice and gives code 2.
			if(returnStr != null && returnStr.length() >5 )
			{
				SDLActivity.noticeString = returnStr;
				SDLActivity.noticeStringCount = returnStr.length();
				SDLActivity.ServerReturnCode = 1;
			}
			else
			{
				SDLActivity.noticeStringCount =0;
				SDLActivity.ServerReturnCode = 2;
			}
			break;
			
		case GETGIFT:

			SDLActivity.GiftCount = 0;
			// After the prefix the reply reads count|gift|gift..., each gift being name,a,b,c,d. A
			// non-numeric count or field throws NumberFormatException out of complete.
			String [] giftParts = returnStr.split("\\|");
			String gift[][] = new String[giftParts.length][];
			 
			//condition 1 선물카운트를 서버로부터 받는다.
			
			int giftCnt  = Integer.parseInt(giftParts[0]);
			
			//condition 2 선물함 내용을 읽어서 setting한다.
			// GiftData[0]은 선물 개수, 그 뒤로 선물마다 값 4개씩 저장
			for(int i=0;i<giftCnt;i++)
			{
				// The loop stops early when the reply holds fewer gifts than its count claims.
				if(i+1 >= giftParts.length)break;
				// Gift i writes GiftData[4i+1] to GiftData[4i+4] and m_GiftPerson[i], so the loop
				// stops before either array overflows. For example, i=2 uses slots 9 to 12.
				if(i >= m_GiftPerson.length || 3+(i*4)+1 >= SDLActivity.GiftData.length)break;
				gift[i] = giftParts[i+1].split(",");
				// An entry with fewer than five fields is skipped but still uses up index i. Its
				// slots keep their earlier values, and GiftCount does not count it.
				if(gift[i].length < 5)continue;
				
				if(gift[i][0] == null || gift[i][0].length() < 5)
					m_GiftPerson[i] = GIFT_PERSON_DEFAULT;
				else
					m_GiftPerson[i] = gift[i][0];
				
				SDLActivity.GiftData[0+(i*4)+1  ] = Integer.parseInt(gift[i][1]);
				SDLActivity.GiftData[1+(i*4)+1  ] = Integer.parseInt(gift[i][2]);
				SDLActivity.GiftData[2+(i*4)+1  ] = Integer.parseInt(gift[i][3]);
				SDLActivity.GiftData[3+(i*4)+1  ] = Integer.parseInt(gift[i][4]);
				SDLActivity.GiftCount++;
				// Caps stored gifts at 64, the size of m_GiftPerson.
				if(SDLActivity.GiftCount >= 64 )
				{
					break;
				}
			}
			
			// Slot 0 holds the number of gifts actually stored, not the count the server claimed.
			SDLActivity.GiftData[0] = SDLActivity.GiftCount;
			
			if(SDLActivity.GiftCount == 0)
			{
				SDLActivity.ServerReturnCode = 2;
			}
			else
			{
				SDLActivity.ServerReturnCode = 1;
			}
			
			break;
			
			
		case SETEMPLIST:
						
			// An insert request needs only the success prefix; any text after it is ignored.
			SDLActivity.ServerReturnCode = 1;
			
			break;
			
		case SETAGREE:
			
			SDLActivity.ServerReturnCode = 1;
			
			break;
			
		default:
			break;


		}

		return 1;
	}

	
}
