/*
 * Reads an XML template from a raw resource and parses it with a pull parser into a two-level
 * list: one WoundDescTempEntity per first-level tag, each holding the WoundDescTempItemEntity
 * objects from its second-level tags. An item name with underscores is marked editable, and
 * dealTempItem splits it into alternating text and input segments. Each run of underscores becomes
 * one input slot, whose input type is the item's second attribute. Start tags create objects and
 * end tags add them to lists, so tags must nest root, then first level, then second level.
 */
package com.sydaria.nurse.android.utils;

import android.content.Context;

import com.sydaria.nurse.android.entity.wound.WoundDescTempEntity;
import com.sydaria.nurse.android.entity.wound.WoundDescTempItemEntity;
import com.sydaria.nurse.android.entity.wound.WoundDescTempItemEntity.WoundEditText;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 创建伤口描述模版页面的XML文件解析
 * 
 */
public class WoundTemplateXMLUtils {
	public static String LOG_TAG = WoundTemplateXMLUtils.class
			.getSimpleName();

	/**
	 * Lines are joined with no separator, so line breaks in the resource are lost. The reader uses
	 * the platform default charset. An IOException while reading still returns the text read up to
	 * that point.
	 */
	public static String getRawResource(Context context, int ResID) {

		InputStream in = context.getResources().openRawResource(ResID);
		InputStreamReader isr = new InputStreamReader(in);
		BufferedReader br = new BufferedReader(isr);
		String line = null;
		StringBuffer sb = new StringBuffer();
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			br.close();
			isr.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();

	}

	/**
	 * Encoding, parse and I/O errors are caught and printed, and the method then returns null. It
	 * also returns null when rootTag never appears.
	 */
	public static List<WoundDescTempEntity> analysisXML(String data,
			String rootTag, String oneGradeTag, String twoGradeTag)
			throws XmlPullParserException {
		XmlPullParser xmlPullParser = null;
		InputStream xmlData = null;
		WoundDescTempEntity tempEntity = null;
		WoundDescTempItemEntity tempItemEntity = null;
		List<WoundDescTempEntity> tempEntityList = null;
		List<WoundDescTempItemEntity> tempItemEntityList = null;
		try {
			xmlData = new ByteArrayInputStream(data.getBytes("UTF-8"));
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			xmlPullParser = xmlPullParserFactory.newPullParser();
			xmlPullParser.setInput(xmlData, "utf-8");

			int type = xmlPullParser.getEventType();

			String typeName = null;

			while (type != XmlPullParser.END_DOCUMENT) {
				// getName is null for non-tag events; each comparison calls equals on the tag
				// argument, so a null name never matches.
				typeName = xmlPullParser.getName();
				switch (type) {
				case XmlPullParser.START_TAG:
					if (rootTag.equals(typeName)) {
						tempEntityList = new ArrayList<WoundDescTempEntity>();
					} else if (oneGradeTag.equals(typeName)) {
						// The name is taken from the first attribute by position, not by attribute
						// name.
						String tempName = xmlPullParser.getAttributeValue(0);
						tempEntity = new WoundDescTempEntity();
						tempEntity.setName(tempName);

						tempItemEntityList = new ArrayList<WoundDescTempItemEntity>();
					} else if (twoGradeTag.equals(typeName)) {
						String tempItemName = xmlPullParser.getAttributeValue(0);
						tempItemEntity = new WoundDescTempItemEntity();
						tempItemEntity.setName(tempItemName);
						if (tempItemName != null && tempItemName.contains("_")) {// 处理带有下划线的情况
							// Only underscore names read a second attribute, which is then
							// required as the input type for every slot.
							String tempItemInputType = xmlPullParser.getAttributeValue(1);
							tempItemEntity.setEdit(true);
							dealTempItem(tempItemEntity,tempItemInputType);
						}

					}
					break;
				case XmlPullParser.END_TAG:

					// A first-level close needs the root start tag to have come first, because
					// tempEntityList is only created there.
					if (!rootTag.equals(typeName)) {
						if (oneGradeTag.equals(typeName)) {
							tempEntity.setItemList(tempItemEntityList);
							tempEntityList.add(tempEntity);
						} else if (twoGradeTag.equals(typeName)) {
							tempItemEntityList.add(tempItemEntity);
						}
					}
					break;

				default:
					break;
				}

				type = xmlPullParser.next();

			}
			return tempEntityList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Example "A_B": the split gives [A, B], the loop builds A, slot, B, slot, and the trailing
	 * slot is removed, giving A, slot, B. Example "_A__B_" gives slot, A, slot, B, slot.
	 */
	private static void dealTempItem(WoundDescTempItemEntity tempItemEntity, String tempItemInputType) {
		String name = tempItemEntity.getName();
		// One or more consecutive underscores count as a single slot.
		Pattern pattern=Pattern.compile("[_]+");
		List<WoundEditText> spiltTextList =new ArrayList<WoundEditText>();
		String[] tempTxts=pattern.split(name);
		if(name.startsWith("_")){
			spiltTextList.add(new WoundEditText("",true,tempItemInputType));
		}
		for (int i=0;i<tempTxts.length; i++) {
			 if (tempTxts[i].length() == 0) continue;// 以下划线开头时split得到的空串
			 spiltTextList.add(new WoundEditText(tempTxts[i], false, null));
			 spiltTextList.add(new WoundEditText("",true,tempItemInputType));
		}	
		// The loop adds a slot after every text piece, so the last one is kept only when the name
		// really ends with an underscore.
		if(!name.endsWith("_")){
			spiltTextList.remove(spiltTextList.size() -1 );
		}
		tempItemEntity.setSpiltTextList(spiltTextList);
	}

}
