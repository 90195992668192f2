/*
 * Holds a nearby node with its distance, time, gateway and a space-separated name.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class NodeAround implements Serializable {
	int distance;
	String gateway;
	String name;
	int time;
	
	public int getDistance() {
		return distance;
	}
	
	public String getGateway() {
		return gateway;
	}

	/**
	 * 駅名を取得します。
	 * 名前を空白で区切った末尾の要素を返します。
	 * @return　末尾の駅名
	 */
	public String getLineStationName() {
		// Name A B gives B. A name of only spaces splits into an empty array and so gives an empty
		// string. A null name throws NullPointerException.
		String[] names = getName().split(" ");
		if(names != null && names.length > 0){
			return names[names.length - 1];
		}else {
			return "";
		}
	}
	public String getName() {
		return name;
	}
	public int getTime() {
		return time;
	}

}
