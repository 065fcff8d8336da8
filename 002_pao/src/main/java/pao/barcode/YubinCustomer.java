/*
 * Draws a bar code of four bar shapes onto a Graphics2D: a start code, twenty character slots, a
 * check character and a stop code. Each draw overload stores the position, text and, in one case,
 * the size in fields. It skips drawing when the graphics is null or the text is empty, and
 * otherwise calls pDraw with the transform saved and restored afterwards. pDraw turns each
 * character into bar digits 1 to 4 through fixed tables, pads the unused slots, and computes a
 * modulo-19 check value over the digits it drew. It hands each digit to writeBar, which picks that
 * bar's height and offset.
 */
package pao.barcode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import pao.error.ErrYubinBadChar;

public class YubinCustomer {
	private Graphics2D pG = null;
	private String pCode = "";
	private float pX = 0;
	private float pY = 0;
	/**
	 * Scales every bar length, width and spacing; only the four-argument draw changes it, and the
	 * new value then stays for later calls of the other overloads.
	 */
	private float pPoint = 8.5f;
	private float pAngle = 0; //回転角度(ﾗｼﾞｱﾝ)

	private Common cm = new Common();

	// コンストラクタ
	public YubinCustomer(Graphics2D g) {
		super();
		this.pG = g;
	}

	// 回転させる角度(ラジアン)
	public float getRotateAngle() {
		return this.pAngle;
	}

	public void setRotateAngle(float value) {
		this.pAngle = value;
	}

	public void draw(String value) throws ErrYubinBadChar {
		// 5,5センチメートルの位置に書く。
		this.pX = cm.cmTo(pG, 5f);
		this.pY = cm.cmTo(pG, 5f);
		this.pCode = value;

		if(this.pG==null)return;

		if( this.pCode.compareTo("")==0 ) return;

		java.awt.geom.AffineTransform at = pG.getTransform();
		try { this.pDraw(); } finally { pG.setTransform(at); }
	}
	
	public void draw(String value, float x, float y) throws ErrYubinBadChar {
		this.pX = x;
		this.pY = y;
		this.pCode = value;

		if(this.pG==null)return;

		if( this.pCode.compareTo("")==0 ) return;

		java.awt.geom.AffineTransform at = pG.getTransform();
		try { this.pDraw(); } finally { pG.setTransform(at); }
	}
	
	public void draw(String value, float x, float y, float point) throws ErrYubinBadChar {
		this.pX = x;
		this.pY = y;
		this.pCode = value;
		this.pPoint = point;

		if(this.pG==null)return;

		if( this.pCode.compareTo("")==0 ) return;
		
		if( this.pPoint<=0) return;

		java.awt.geom.AffineTransform at = pG.getTransform();
		try { this.pDraw(); } finally { pG.setTransform(at); }
	}
	
	private void pDraw() throws ErrYubinBadChar {
		// 描画
		float yLong = 3.6f * this.pPoint / 10;	// バーの長いほうの長さ
		
		// The draw methods put pG's transform back afterwards, also when an invalid character
		// aborts partway through.
		pG.rotate(this.pAngle, this.pX, this.pY + yLong);
		
		// Each pattern is a string of bar digits as writeBar draws them: 1 full height, 2 hanging
		// from the top, 3 standing on the bottom, 4 short in the middle.
		String [] ptnN = {"144","114","132","312","123","141","321","213","231","411"};
		String [] ptnC = {"324","342","234","432","243","423","441","111"};
		String ptnStart = "13";
		String ptnStop = "31";
		String ptnHi = "414";

		String asc = "0123456789-ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Indexed by a character's position in asc; 0-9 and the hyphen take one three-bar slot,
		// while A-J, K-T and U-Z prefix ptnC[0], ptnC[1] or ptnC[2] to a digit pattern and take
		// two slots, e.g. A gives 324144.
		String [] ptn = {ptnN[0],ptnN[1],ptnN[2],ptnN[3],ptnN[4]
			,ptnN[5],ptnN[6],ptnN[7],ptnN[8],ptnN[9],ptnHi
			,ptnC[0] + ptnN[0],ptnC[0] + ptnN[1],ptnC[0] + ptnN[2],ptnC[0] + ptnN[3],ptnC[0] + ptnN[4]
			,ptnC[0] + ptnN[5],ptnC[0] + ptnN[6],ptnC[0] + ptnN[7],ptnC[0] + ptnN[8],ptnC[0] + ptnN[9]
			,ptnC[1] + ptnN[0],ptnC[1] + ptnN[1],ptnC[1] + ptnN[2],ptnC[1] + ptnN[3],ptnC[1] + ptnN[4]
			,ptnC[1] + ptnN[5],ptnC[1] + ptnN[6],ptnC[1] + ptnN[7],ptnC[1] + ptnN[8],ptnC[1] + ptnN[9]
			,ptnC[2] + ptnN[0],ptnC[2] + ptnN[1],ptnC[2] + ptnN[2],ptnC[2] + ptnN[3],ptnC[2] + ptnN[4]
			,ptnC[2] + ptnN[5]};

		// Bars for a check value 0-18: 0-9 are the digits, 10 the hyphen pattern, and 11-18
		// ptnC[0] to ptnC[7], the same values the sum below assigns.
		String [] ptnChk = {ptnN[0],ptnN[1],ptnN[2],ptnN[3],ptnN[4]
			,ptnN[5],ptnN[6],ptnN[7],ptnN[8],ptnN[9],ptnHi
			,ptnC[0],ptnC[1],ptnC[2],ptnC[3],ptnC[4]
			,ptnC[5],ptnC[6],ptnC[7]};

		// Upper-casing lets lower-case letters pass the asc lookup.
		String code = this.pCode.toUpperCase();

		// Each bar advances xPos by twice this width, leaving a gap as wide as the bar.
		float xBar = cm.cmTo(pG, 0.6f * this.pPoint / 10 / 10 );

		float xPos = pX;
		int p;
		String c;
		String chkStr = "";	// チェックデジットを計算するための文字列

		// スタートコードの描画
		for( int j=0; j<ptnStart.length(); j++ ){
			writeBar(ptnStart.substring(j,j+1), xPos);
			xPos += xBar * 2;
		}
				
		// バーコードを書く。
		int i_len = 0;
		// i_len counts slots used, not characters: one for a digit or hyphen, two for a letter.
		for( int i=0; i<code.length(); i++ ){
			c = code.substring(i,i+1);
			p = asc.indexOf(c);

			if( p==-1){
				// Bars already drawn for earlier characters stay on the graphics when this is
				// thrown.
				throw new ErrYubinBadChar(c);
			}

			// 残り1桁で2桁分の文字が来た場合は、先頭の制御コードだけを書いて終わる。
			if (i_len==19 && ptn[p].length()>3) {
				for( int j=0; j<ptnC[0].length(); j++ ){
					writeBar(ptnC[0].substring(j,j+1), xPos);
					xPos += xBar * 2;

					chkStr += ptnC[0].substring(j,j+1);
				}
				
				i_len++;
				break;
			}

			// バーコードを書く。
			for( int j=0; j<ptn[p].length(); j++ ){
				writeBar(ptn[p].substring(j,j+1), xPos);
				xPos += xBar * 2;
				
				chkStr += ptn[p].substring(j,j+1);
			 }

			if (ptn[p].length() <= 3) {
				i_len += 1;
			} else {
				i_len += 2;
			}
			
			// Characters after the twentieth slot are neither drawn nor looked up in asc, so they
			// never raise ErrYubinBadChar.
			if (i_len >= 20) break;
		}
		
		// 文字列が20桁に満たない場合の処理
		if (i_len < 20){
			// Every unused slot gets ptnC[3], which also enters the check sum with value 14.
			for (int i=i_len; i<20; i++) {
				for( int j=0; j<ptnC[3].length(); j++ ){
					writeBar(ptnC[3].substring(j,j+1), xPos);
					xPos += xBar * 2;

					chkStr += ptnC[3].substring(j,j+1);
				}
				i_len ++;
			}
		}

		// チェックデジットの計算
		int chkSum = 0;
		// Declared outside the loop so that j>=10 afterwards shows that no digit pattern matched.
		int j = 0;
		// Walks chkStr in groups of three, 20 groups in all. Example: input 1 gives 1 plus 19
		// padding groups worth 14, so chkSum = 267.
		for (int i=0; i<i_len*3; i+=3){
			for(j=0; j<10; j++){
				if (chkStr.substring(i, i + 3).compareTo(ptnN[j]) == 0){
					chkSum += j;
					break;
				}
			}
			if (j>=10){
				if (chkStr.substring(i, i + 3).compareTo(ptnHi) == 0){
					chkSum += 10;
				} else {
					for(j=11; j<19; j++){
						if (chkStr.substring(i, i + 3).compareTo(ptnC[j-11]) == 0){
							chkSum += j;
							break;
						}
					}
				}
			}
		}
		// Picks the value that makes chkSum + chkD a multiple of 19: 267 % 19 = 1, so chkD = 18,
		// drawn as ptnChk[18] = 111.
		int chkD = 19 - chkSum % 19;
		// A remainder of 0 would give 19, past the end of ptnChk, so it becomes 0.
		if( chkD==19 ) chkD = 0;

		// チェックデジットの描画
		for( int i=0; i<ptnChk[chkD].length(); i++ ){
			writeBar(ptnChk[chkD].substring(i,i+1), xPos);
			xPos += xBar * 2;
		}

		// ストップコードの描画
		for( int i=0; i<ptnStop.length(); i++ ){
			writeBar(ptnStop.substring(i,i+1), xPos);
			xPos += xBar * 2;
		}

		// 見本品かどうかを判定し、フラグが見本品の場合文字列を描く。
		if( !cm.getSeihin() ) {
			pG.setColor(Color.RED);
			pG.setFont(new Font(null, Font.BOLD | Font.ITALIC, 12));
			pG.drawString("SAMPLE", pX, pY - 12);
		}
	}
	
	/**
	 * With u the pPoint-scaled unit, long is 3.6u, short 1.2u and middle (3.6u+1.2u)/2 = 2.4u, so
	 * 2 spans 0-2.4u below pY, 3 spans 1.2u-3.6u, and any other digit 1.2u-2.4u.
	 */
	private void writeBar(String val, float xPos) {
		float yLong = cm.cmTo(pG, 3.6f* this.pPoint / 10 / 10);
		float yShort = cm.cmTo(pG, 1.2f* this.pPoint / 10 / 10);
		float yMiddle = yLong / 2 + yShort / 2;
		float xBar = cm.cmTo(pG, 0.6f* this.pPoint / 10 / 10);
		float yPos = 0;
		float height = 0;

		switch (val.charAt(0)){
			case '1':
				yPos = pY;
				height = yLong;
				break;
			case '2':
				yPos = pY;
				height = yMiddle;
				break;
			case '3':
				yPos = pY + (yLong - yMiddle);
				height = yMiddle;
				break;
			default:
				yPos = pY + (yLong - yMiddle);
				height = yShort;
				break;
		}

		pG.setColor(Color.BLACK);

		float lineWidth = cm.cmTo(pG, 0.0009999999f);
		// Fills the bar's width with vertical lines lineWidth apart, each end rounded to whole
		// pixels.
		for( float k = 0; k < xBar; k += lineWidth ) {
			pG.drawLine(Math.round(xPos + k), Math.round(yPos),
			            Math.round(xPos + k), Math.round(yPos + height));
		}
	}
}
