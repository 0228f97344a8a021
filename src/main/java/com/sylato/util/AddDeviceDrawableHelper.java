/*
 * Maps the static scanResult string to drawable resource ids for the add-device screens, a battery
 * icon and a model icon. The serial-based methods first replace scanResult with its uppercase
 * form. They read a model code only when it is 24 characters long: the character at index 21 must
 * be 'C' and the last two characters pick a variant, otherwise a default image is returned. Some
 * defaults also depend on UIFuntionUtil.showKaanskySetUpDev(). getDeviceMode returns the last four
 * characters of such a serial, the form that getDeviceMode_img expects.
 */
package com.sylato.util;

import com.wise.findcampro.R;

public class AddDeviceDrawableHelper {
	
	/**
	 * Shared state written by callers before any lookup. Each serial method overwrites it with its
	 * uppercase form, so a lowercase scan still matches the 'C' cases. An empty value is neither
	 * 20 nor 24 characters long and so yields the default images.
	 */
	public static String scanResult = "";//扫描结果string
	/*
	 * 获取带图标的提示的图标
	 */
	public static int getDeviceAddWithOfflineDrawable(){
		// A 24-character serial with a recognized code returns its variant immediately. Every
		// other input falls through to a default picked by showKaanskySetUpDev(): true gives
		// add_btn_connection_failed, false gives add_pics_offline.
		int resDrawable =  R.drawable.add_btn_connection_failed;
		scanResult = scanResult.toUpperCase();
		LogHelper.d(" AddDeviceDrawableHelper.scanResult :" + scanResult);
		// A 20-character serial carries no model code, so only the flag-based default is chosen.
		if(scanResult.length() == 20){
			if(UIFuntionUtil.showKaanskySetUpDev()){//这里显示带提示文字默认图
				resDrawable =  R.drawable.add_btn_connection_failed;
			} else {
				resDrawable =  R.drawable.add_pics_offline;
			}
		}else{
			if(scanResult.length() == 24){//24位的序列号,后四位中第二个字母区分类型，现在只有C ，最后两位区分版本
				//第二个字母
				char two = scanResult.charAt(21);
				// Example: a serial ending in "AC13" has 'C' at index 21 and "13" at indexes
				// 22-23, so the c13 image is returned.
				String three = scanResult.substring(22, scanResult.length());
				switch(two){
				case 'C':
					if(three.equals("03")){
						return R.drawable.add_btn_connection_failed_c03;
					} else if(three.equals("04")){
						return R.drawable.add_btn_connection_failed_c04;
					}else if(three.equals("05")){
						return R.drawable.add_btn_connection_failed_c05;
					} else if(three.equals("06")){
						return R.drawable.add_btn_connection_failed_c06;
					} else if(three.equals("11")){
						return R.drawable.add_btn_connection_failed_c11;
					}else if(three.equals("12")){
						return R.drawable.add_btn_connection_failed_c12;
					} else if(three.equals("19")){
						return R.drawable.add_btn_connection_failed_c19;
					} else if(three.equals("21")){
						return R.drawable.add_btn_connection_failed_c21;
					} else if(three.equals("23")){
						return R.drawable.add_btn_connection_failed_c23;
					} else if(three.equals("24")){
						return R.drawable.add_btn_connection_failed_c24;
					}else if (three.equals("13")) {
						return R.drawable.add_btn_connection_failed_c13;
					}else if (three.equals("25")) {
						return R.drawable.add_btn_connection_failed_c25;
					}else if (three.equals("15")) {
						return R.drawable.add_btn_connection_failed_c15;
					}
					break;
				default:
					break;
				}
			}
			// Reached for other lengths and for 24-character serials whose code is not matched
			// above; the result is the same as in the 20-character branch.
			if(UIFuntionUtil.showKaanskySetUpDev()){//这里显示带提示文字默认图
				resDrawable =  R.drawable.add_btn_connection_failed;
			} else {
				resDrawable =  R.drawable.add_pics_offline;
			}
		}
		return resDrawable;
	}
	
	
	/**
	 * Same selection as getDeviceAddWithOfflineDrawable over the ap_offconnectted images. Here the
	 * flag being true gives ap_offconnectted and false gives add_btn_connection_failed.
	 */
	public static int getFastDeviceAddWithOfflineDrawable(){
		int resDrawable = R.drawable.ap_offconnectted;
		scanResult = scanResult.toUpperCase();
		if(scanResult.length() == 20){
			if(UIFuntionUtil.showKaanskySetUpDev()){//这里显示带提示文字默认图
				resDrawable = R.drawable.ap_offconnectted;
			} else {
				resDrawable = R.drawable.add_btn_connection_failed;
			}
		}else{
			// Matches the same thirteen codes as the method above (03, 04, 05, 06, 11, 12, 13, 15,
			// 19, 21, 23, 24, 25) and returns early on a match.
			if(scanResult.length() == 24){//24位的序列号,后四位中第二个字母区分类型，现在只有C ，最后两位区分版本
				//第二个字母
				char two = scanResult.charAt(21);
				String three = scanResult.substring(22, scanResult.length());
				switch(two){
				case 'C':
					if(three.equals("03")){
						return R.drawable.ap_offconnectted_c03;
					} else if(three.equals("04")){
						return R.drawable.ap_offconnectted_c04;
					}else if(three.equals("05")){
						return R.drawable.ap_offconnectted_c05;
					} else if(three.equals("06")){
						return R.drawable.ap_offconnectted_c06;
					} else if(three.equals("11")){
						return R.drawable.ap_offconnectted_c11;
					}else if(three.equals("12")){
						return R.drawable.ap_offconnectted_c12;
					} else if(three.equals("13")){
						return R.drawable.ap_offconnectted_c13;
					}  else if(three.equals("19")){
						return R.drawable.ap_offconnectted_c19;
					} else if(three.equals("21")){
						return R.drawable.ap_offconnectted_c21;
					} else if(three.equals("23")){
						return R.drawable.ap_offconnectted_c23;
					} else if(three.equals("24")){
						return R.drawable.ap_offconnectted_c24;
					} else if(three.equals("25")){
						return R.drawable.ap_offconnectted_c25;
					} else if(three.equals("15")){
						return R.drawable.ap_offconnectted_c15;
					}
					break;
				default:
					break;
				}
			}
			
			// Used for unmatched codes and for any length other than 20 or 24, with the same
			// outcome as the 20-character branch.
			if(UIFuntionUtil.showKaanskySetUpDev()){//这里显示不带提示文字的默认图
				resDrawable = R.drawable.ap_offconnectted;
			} else {
				resDrawable = R.drawable.add_btn_connection_failed;
			}
			
		}
		
		return resDrawable;
	}
	
	
	/**
	 * No UI flag is consulted here. The default animation is kept for 20-character serials, other
	 * lengths and unmatched codes; only a recognized 24-character code swaps in a variant.
	 */
	public static int getAdd_ap_animation(){
		int resDrawable = R.drawable.add_ap_animation;
		scanResult = scanResult.toUpperCase();
		// Only length 24 reaches the switch; the outer test adds nothing beyond the inner one.
		if(scanResult.length() != 20){
		    if(scanResult.length() == 24){//24位的序列号,后四位中第二个字母区分类型，现在只有C ，最后两位区分版本
			//第二个字母
			char two = scanResult.charAt(21);
            String three = scanResult.substring(22, scanResult.length());
			switch(two){
			case 'C':
				if(three.equals("06")){
					resDrawable = R.drawable.add_ap_animation_c06;
				}else if(three.equals("19")){
				    resDrawable = R.drawable.add_ap_animation_c19;
					
				}else if(three.equals("03")){
				    resDrawable = R.drawable.add_ap_animation_c03;
					
				}else if(three.equals("04")){
				    resDrawable = R.drawable.add_ap_animation_c04;
					
				}else if(three.equals("05")){
				    resDrawable = R.drawable.add_ap_animation_c05;
					
				}else if(three.equals("11")){
				    resDrawable = R.drawable.add_ap_animation_c11;
					
				}else if(three.equals("12")){
				    resDrawable = R.drawable.add_ap_animation_c12;
					
				}else if(three.equals("13")){
				    resDrawable = R.drawable.add_ap_animation_c13;
					
				}else if(three.equals("21")){
				    resDrawable = R.drawable.add_ap_animation_c21;
					
				}else if(three.equals("23")){
				    resDrawable = R.drawable.add_ap_animation_c23;
					
				}else if(three.equals("24")){
				    resDrawable = R.drawable.add_ap_animation_c24;
					
				}else if(three.equals("25")){
				    resDrawable = R.drawable.add_ap_animation_c25;
					
				}
				else if(three.equals("15")){
				    resDrawable = R.drawable.add_ap_animation_c15;
					
				}
				break;
			default:
				break;
			}
			
		}
		}
        
	
		return resDrawable;
	}
	
	
	/**
	 * Same shape as getAdd_ap_animation for the wifi animation: the variant is assigned and
	 * returned at the end rather than returned early.
	 */
	public static int getAdd_wifi_animation(){
		int resDrawable = R.drawable.add_wifi_animation;
		
		scanResult = scanResult.toUpperCase();
		if(scanResult.length() != 20 ){
		    if(scanResult.length() == 24){//24位的序列号,后四位中第二个字母区分类型，现在只有C ，最后两位区分版本
			//第二个字母
			char two = scanResult.charAt(21);
            String three = scanResult.substring(22, scanResult.length());
			switch(two){
			case 'C':
				if(three.equals("06")){
				    resDrawable = R.drawable.add_wifi_animation_c06;
					
				}else if(three.equals("19")){
				    resDrawable = R.drawable.add_wifi_animation_c19;
					
				}
				else if(three.equals("03")){
				    resDrawable = R.drawable.add_wifi_animation_c03;
					
				}else if(three.equals("04")){
				    resDrawable = R.drawable.add_wifi_animation_c04;
					
				}else if(three.equals("05")){
				    resDrawable = R.drawable.add_wifi_animation_c05;
					
				}else if(three.equals("11")){
				    resDrawable = R.drawable.add_wifi_animation_c11;
					
				}else if(three.equals("12")){
				    resDrawable = R.drawable.add_wifi_animation_c12;
					
				}else if(three.equals("13")){
				    resDrawable = R.drawable.add_wifi_animation_c13;
					
				}
				else if(three.equals("21")){
				    resDrawable = R.drawable.add_wifi_animation_c21;
					
				}else if(three.equals("23")){
				    resDrawable = R.drawable.add_wifi_animation_c23;
					
				}else if(three.equals("24")){
				    resDrawable = R.drawable.add_wifi_animation_c24;
					
				}else if(three.equals("25")){
				    resDrawable = R.drawable.add_wifi_animation_c25;
					
				}
				else if(three.equals("15")){
				    resDrawable = R.drawable.add_wifi_animation_c15;
					
				}
				break;
			default:
				break;
			}
			
		}
		}
        
	
		return resDrawable;
	}
	
	/**
	 * Same pattern for the connected image. Its thirteen codes are the same set as the animation
	 * methods, listed in a different order.
	 */
	public static int getAp_connectted(){
		int resDrawable = R.drawable.ap_connectted;
		scanResult = scanResult.toUpperCase();
		if(scanResult.length() != 20){
		    if(scanResult.length() == 24){//24位的序列号,后四位中第二个字母区分类型，现在只有C ，最后两位区分版本
			//第二个字母
			char two = scanResult.charAt(21);
            String three = scanResult.substring(22, scanResult.length());
			switch(two){
			case 'C':
				if(three.equals("06")){
					resDrawable = R.drawable.ap_connectted_c06;
				}else if(three.equals("19")){
					resDrawable = R.drawable.ap_connectted_c19;
				}else if(three.equals("12")){
					resDrawable = R.drawable.ap_connectted_c12;
				}else if(three.equals("04")){
					resDrawable = R.drawable.ap_connectted_c04;
				}else if(three.equals("05")){
					resDrawable = R.drawable.ap_connectted_c05;
				}else if(three.equals("11")){
					resDrawable = R.drawable.ap_connectted_c11;
				}else if(three.equals("21")){
					resDrawable = R.drawable.ap_connectted_c21;
				}else if(three.equals("23")){
					resDrawable = R.drawable.ap_connectted_c23;
				}else if(three.equals("24")){
					resDrawable = R.drawable.ap_connectted_c24;
				}else if(three.equals("03")){
					resDrawable = R.drawable.ap_connectted_c03;
				}else if(three.equals("13")){
					resDrawable = R.drawable.ap_connectted_c13;
				}else if(three.equals("25")){
					resDrawable = R.drawable.ap_connectted_c25;
				}else if(three.equals("15")){
					resDrawable = R.drawable.ap_connectted_c15;
				}
				break;
			default:
				break;
			}
			
		}
		}
       
		return resDrawable;
	}
	
	
	
	/**
	 * Can return -1 instead of a resource id: this happens for a 20-character serial when
	 * showKaanskySetUpDev() is false. Callers need to test for -1 before using the value.
	 */
	public static int getAdd_btn_refresh_modify_password(){
		int resDrawable = R.drawable.add_btn_refresh_modify_password;
		scanResult = scanResult.toUpperCase();
		if (scanResult.length() == 20) {
            if (!UIFuntionUtil.showKaanskySetUpDev()) {//这里显示不带提示文字的默认图
            	resDrawable = -1;
			}
		} else {
			if (scanResult.length() == 24) {// 24位的序列号,后四位中第二个字母区分类型，现在只有C ，最后两位区分版本
				// 第二个字母
				char two = scanResult.charAt(21);
				String three = scanResult.substring(22, scanResult.length());
				switch (two) {
				case 'C':
					if (three.equals("06")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c06;
						return resDrawable;
					} else if (three.equals("19")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c19;
						return resDrawable;
					} else if (three.equals("03")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c03;
						return resDrawable;
					} else if (three.equals("04")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c04;
						return resDrawable;
					} else if (three.equals("05")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c05;
						return resDrawable;
					} else if (three.equals("11")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c11;
						return resDrawable;
					} else if (three.equals("21")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c21;
						return resDrawable;
					}else if (three.equals("23")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c23;
						return resDrawable;
					}else if (three.equals("24")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c24;
						return resDrawable;
					}else if (three.equals("12")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c12;
						return resDrawable;
					}else if (three.equals("13")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c13;
						return resDrawable;
					}else if (three.equals("25")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c25;
						return resDrawable;
					}else if (three.equals("15")) {
						resDrawable = R.drawable.add_btn_refresh_modify_password_c15;
						return resDrawable;
					}
					break;
				default:
					break;
				}

			} 
			

			// Reached only by unmatched codes and lengths other than 20 or 24, because matched
			// codes already returned. A false flag gives the _none image, and a true flag keeps
			// the default.
			if (!UIFuntionUtil.showKaanskySetUpDev()) {//这里显示不带提示文字的默认图
				resDrawable = R.drawable.add_btn_refresh_modify_password_none;
			}
			
		}
		return resDrawable;
	}
	
	/**
	 * @param battery 最高位为充电标志，低7位为电量
	 * @return 获取电池图标
	 */
	public static int  getBattery_img(int battery){
		
		// The unsigned shift means any set bit at position 7 or above marks charging. That covers
		// 0x85 and also every negative int.
		boolean isCharging = (battery>>>7) > 0 ? true :false ;//是否在充电
		// Takes the low seven bits minus one, floored at 0, so a raw value of 0..127 becomes
		// 0..126. Example: 0x85 has low bits 5, giving 4 and level 0; a raw 61 gives 60 and level
		// 3.
		int batteryPercentage = (battery & 0x7F) > 0 ? (battery & 0x7F) - 1: 0;
		// Levels 0-4 cover percentages 0-99. Low bits of 101 or more give level 5 or 6, which hit
		// default and end in -1.
		int level = (byte)(batteryPercentage/20);	
	    // useKannSky() chooses between the battery/battery_charge image sets and the doorbell
	    // image sets.
	    if(UIFuntionUtil.useKannSky()){
	    	
		    
			if(isCharging){
				switch (level) {
				case 0:
					//充电0%-20%
					return R.drawable.battery_charge20;
					
				
				case 1:
					//充电20%-40%
					return R.drawable.battery_charge40;
					
				
				case 2:
					//充电40%-60%
					return R.drawable.battery_charge60;
					
				
				case 3:
					//充电60%-80%
					return R.drawable.battery_charge80;
					
				case 4:
					//充电80%-100%
					return R.drawable.battery_charge100;
					
				default:
					break;
				}
				
			}else{
				
					switch (level) {
					case 0:
						//0%-20%
						return R.drawable.battery20;
						
					
					case 1:
						//20%-40%
						return R.drawable.battery40;
						
					
					case 2:
						//40%-60%
						return R.drawable.battery60;
						
					
					case 3:
						//60%-80%
						return R.drawable.battery80;
						
					case 4:
						//80%-100%
						return R.drawable.battery100;
						
					default:
						break;
					}
					
				
					
				
			}
	    }else{
	    	// In the doorbell set, charging shows one image whatever the level.
	    	if(isCharging){//充电中
	    		return R.drawable.doorbell_button_electricity_charging;	
	    	}else{//未充电
	    		switch (level) {
				case 0:
					//0%-20%
					return R.drawable.doorbell_button_electricity00;
					
				
				case 1:
					//20%-40%
					return R.drawable.doorbell_button_electricity01;
					
				
				case 2:
					//40%-60%
					return R.drawable.doorbell_button_electricity02;
				
				case 3:
					//60%-80%
					return R.drawable.doorbell_button_electricity03;
				case 4:
					//80%-100%
					return R.drawable.doorbell_button_electricity04;
					
				default:
					break;
				}
	    	}
	    }
		// Reached only for levels 5 and 6. -1 is not a resource id, so callers treat it as no
		// icon.
		return -1;
	}
	
	/**
	 * @param battery
	 * @return 不再使用，始终返回 -1
	 */
	public static int  getBattery_imgWithLock(int battery){
		return -1;
	}
	/**
	 * @param ipcType
	 * @return 当前ipc机型的图标
	 */
	public static int getDeviceMode_img(String ipcType){
		
		// Every path below assigns this again, so b3 is only returned for codes that choose it
		// explicitly. Unknown codes and lengths get doorbell_production_none.
		int  resDrawable =R.drawable.doorbell_production_b3;

		// The input is uppercased before the checks, so "ac13" matches like "AC13".
		String ipcT = ipcType.toUpperCase();
		LogHelper.d("ipcType:" + ipcT);
		// Empty input returns the none image.
		if (ipcT == null || ipcT.isEmpty() || ipcT.length() < 1) {
			return R.drawable.doorbell_production_none;
		}
		// Expects the four-character form produced by getDeviceMode. Example: "AC11" has 'C' at
		// index 1 and "11" as second, which gives the s1 image, while "AC12" gives b1.
		if(ipcT.length() == 4){//AC13  
			//第二个字母
			char one = ipcT.charAt(1);
			
			String second = ipcT.substring(2, ipcT.length());
			switch(one){
			case 'C':
				if(second.equals("06")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}else if(second.equals("19")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("03")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("04")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("05")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("11")){
				    resDrawable =  R.drawable.doorbell_production_s1;
					
				}
				else if(second.equals("21")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("23")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("24")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("12")){
				    resDrawable =  R.drawable.doorbell_production_b1;
					
				}
				else if(second.equals("13")){
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}
				else if(second.equals("25")){
					
				    resDrawable =  R.drawable.doorbell_production_b3;
					
				}else if(second.equals("08")){
				    resDrawable =  R.drawable.doorbell_production_s8;
					
				}else if(second.equals("14")){
					resDrawable =  R.drawable.doorbell_production_b4;
				}else if(second.equals("15")){
				    resDrawable =  R.drawable.doorbell_production_b5;
					
				}else if(second.equals("32")){
					//低功耗
					resDrawable =  R.drawable.kannsky_lowpower;
				}else{
					//空
					resDrawable = R.drawable.doorbell_production_none;
				}
				break;
			default:
				//空
				resDrawable = R.drawable.doorbell_production_none;
				break;
			}
			
		}else{
			//空
			resDrawable = R.drawable.doorbell_production_none;
		}
		
		return resDrawable;
	}
	/**
	 * @return 当前扫描的机型是否为 C08/C11/C12/C13/C14/C15
	 */

	public static boolean setTipsWord(){
		// Codes 08 and 14 count here even though no add-flow image method above matches them. Any
		// other length or code gives false.
		boolean  isShow =false;
		scanResult = scanResult.toUpperCase();
		if (scanResult.length() != 20) {
			if (scanResult.length() == 24) {// 24位的序列号,后四位中第二个字母区分类型，现在只有C ，最后两位区分版本
				char two = scanResult.charAt(21);
				String three = scanResult.substring(22, scanResult.length());
				switch (two) {
				case 'C':
					if (three.equals("08")) {
						isShow = true;
					} else if (three.equals("11")) {
						isShow = true;
					}else if (three.equals("12")) {
						isShow = true;
					}else if (three.equals("13")) {
						isShow = true;
					}else if (three.equals("14")) {
						isShow = true;
					}else if (three.equals("15")) {
						isShow = true;
					}
					break;
				default:
					break;
				}
			}
		}
		return isShow;
	}
	/**
	 * @return 当前设备的机型
	 */
	public static String getDeviceMode(){
		// For a 24-character serial ending in "AC13" this returns "AC13". Every other length
		// returns an empty string.
		String deviceMode = "";
		scanResult = scanResult.toUpperCase();
		if(scanResult.length() == 20){
			return deviceMode;
			
		}else if(scanResult.length() == 24){//24位的序列号
			deviceMode = scanResult.substring(20, scanResult.length());
			return deviceMode;
		}else{
			return deviceMode;
		}
		
	}
	
	
}
