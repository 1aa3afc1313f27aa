/*
 * Prints through an instance-owned Zj8006_ESC link, sending plain text plus formatting arrays from
 * the static Command class. For a title it writes byte 2 of the alignment and size arrays, sends
 * them and prints the text. It then sends both again with byte 2 at 0, so following text is
 * unaffected. The nested PrintText helper lays out wrapped lines as maps of text and coordinates
 * in doList and never touches the printer.
 */
package com.mibemex.printer;

import android.content.Context;
import android.widget.Toast;

import com.mibemex.printer.zj8006.Command;
import com.mibemex.printer.zj8006.PrinterCommand;
import com.mibemex.printer.zj8006.Zj8006_ESC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrinterDS1900 extends PrinterBase {

	private Zj8006_ESC esc8006 = null;
	public PrinterDS1900(Context context, int Width, int Height) {
		super(context, Width, Height);
		esc8006 = new Zj8006_ESC();
	}

	@Override
	public boolean OpenPrinter(String BDAddress) {
		boolean result = false;
		try {
			if(!esc8006.OpenPrinter(BDAddress)){
				Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
			}else{
				// Byte 2 of the size array is put to 0 at open, matching the value PrintTitle
				// leaves behind.
				Command.GS_ExclamationMark[2] = 0;
				SendDataByte(Command.GS_ExclamationMark);
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	@Override
	public boolean ClosePrinter() {
		boolean result = false;
		try {
			SendDataString("\n\n\n\n");
			result = esc8006.SPPClose();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean PrintTitle(String text) {
		Command.ESC_Align[2] = 1;
		SendDataByte(Command.ESC_Align);
		Command.GS_ExclamationMark[2] = 17;
		SendDataByte(Command.GS_ExclamationMark);
		SendDataString(text+"\n");
		Command.ESC_Align[2] = 0;
		SendDataByte(Command.ESC_Align);
		Command.GS_ExclamationMark[2] = 0;
		SendDataByte(Command.GS_ExclamationMark);
		return true;
	}

	@Override
	public boolean PrintText(String text) {
		SendDataString(text+"\n");
		return true;
	}

	@Override
	public boolean PrintTest() {
		
		return true;
	}

	@Override
	public boolean PrintLine() {
		String str =  "";
		// 58 selects the shorter 29-character dash line; every other width gets 45 characters.
		if(pWidth==58)	str = "- - - - - - - - - - - - - - -";
		else					str = "- - - - - - - - - - - - - - - - - - - - - - -";
		PrintText(str);
		return true;
	}

	@Override
	public boolean PrintBitmap(String content) {
		byte[] code = PrinterCommand.getCodeBarCommand(content,73,2,100,1,0);
		SendDataByte(code);
		return true;
	}
	
	private void  SendDataString(String data) {
		try {
			esc8006.SPPWrite(data.getBytes(""));
		} catch (Exception e) {
		}
		
	}
	private void  SendDataByte(byte[] data) {
		esc8006.SPPWrite(data);
	}
	/**
	 * 打印坐标处理类，返回List 
	 *
	 */
	public static class PrintText {
		public int[] TSize = {0,16,24,32,48,64};
		public int wReal = 574;
		/**
		 * The vertical cursor is never reset, so successive Print calls stack their lines downward
		 * in the same doList.
		 */
		public int y = 0;
		public List<HashMap<String, Object>> doList = new ArrayList<HashMap<String, Object>>();
		/**
		 * 格式化切分文本上下坐标
		 *
		 */
		public  List<HashMap<String, Object>> Print(String content,int Tsize,boolean isCenter,boolean isBreak,int lineSpace){
			char chars[] = content.toCharArray();
			String line = "";
			int w= 0;
			for(int i=0;i<chars.length;i++){
				String str = chars[i]+"";
				int w2 = 0;
				boolean isChinese=str.matches("");
		        // A character that matches counts a full TSize entry, otherwise half. With Tsize
		        // 3, that is 32 or 16 px, so 35 half-width characters use 560 px and a 36th (576 >
		        // 574) wraps.
		        if(isChinese)  w2 = TSize[Tsize];
		        else			  w2 = TSize[Tsize]/2;
		        if(w+w2>wReal){
		        	System.out.println("PrintTest i="+i+"Line:"+line+" lineWidth:"+w);
		        	int x = 0;
		        	// Centered x uses the finished line's width: for 560 px that is (574 - 560) /
		        	// 2 = 7.
		        	if(isCenter) x = (wReal-w)/2;
		        	addLine(line,Tsize,y,x,0);
		        	w = 0;
		        	line = "";
		        	// A wrapped line moves y by the glyph height plus half of lineSpace, e.g. 32 +
		        	// 10 / 2 = 37. The final line uses the full lineSpace.
		        	y +=TSize[Tsize] + lineSpace/2;
		        	if(!isBreak)		break;	// 不换行时只保留第一行
		        }
		        w += w2;
	        	line += chars[i] ;
			}
			// Empty content, or a stop after the first line, leaves line empty, so only a leftover
			// partial line is added here.
			if(line.length()>0){
				System.out.println("PrintTest2 i="+"Last Line:"+line+" lineWidth:"+w);
				int x = 0;
	        	if(isCenter) x = (wReal-w)/2;
				addLine(line,Tsize,y,x,0);
				y +=TSize[Tsize] + lineSpace;
			}
			return  doList;
		}
		
		/**
	     * 加入一个HashMap。
	     *
	     * @param Str,x,y,size,isBarCode
	     */
		public void addLine(String Str,int size,int y,int x,int isBarCode){
			HashMap<String,Object> hm = new HashMap<String,Object>();
	        hm.put("Str",Str);
	        hm.put("size", size);
	        hm.put("", y );
	        hm.put("", x);
	        hm.put("isBarCode", isBarCode);
	        doList.add(hm);
		}
	}
}
