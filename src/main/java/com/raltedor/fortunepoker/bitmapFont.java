/*
 * Draws text from glyphs cut out of one font sheet bitmap. setBitmap supplies the sheet, addFont
 * cuts one glyph per character into per-character tables, and setCanvasDimensions sets the width
 * that scales every size, so these run before drawText, drawTextNarrow or textLength. Each
 * character code indexes the tables directly, so only codes below 255 fit.
 */
package com.raltedor.fortunepoker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class bitmapFont {

    /**
     * Per-character glyph metrics and images indexed by char code; entries stay zero or null until
     * addFont sets them.
     */
    int[] fontHeight=new int[255];
    int[]fontWidth=new int[255];
    int[] fontX=new int[255];
    int[]fontY=new int[255];
    Bitmap[] mLetterImage=new Bitmap[255];
    Bitmap mFontImage;

    int mCanvasHeight;
    int mCanvasWidth;

    Rect rect1=new Rect();
    Rect rect2=new Rect();

    /**
     * Only the first character of szFontName is the key, so a second call for the same character
     * replaces its glyph. The cut region must lie inside the sheet given to setBitmap.
     */
    public void addFont(String szFontName,String szbitmapFont,int nFontType,int nX,int nY,int nW,int nH,int nGap,int nLeading){
        char[] c=szFontName.toCharArray();
        fontX[c[0]]=nX;
        fontY[c[0]]=nY;
        fontWidth[c[0]]=nW;
        fontHeight[c[0]]=nH;
        mLetterImage[c[0]]=Bitmap.createBitmap(mFontImage,nX,nY,nW,nH);
    }

    public void drawText(Canvas fontCanvas,String szText, float nX,float nY,float nSize,int nJustify, Paint paintx){
        char[] c=szText.toCharArray();
        int nLength=szText.length();
        int nTextWidth=0;
        int nTextHeight=0;
        // sizes are given relative to a 320 pixel wide canvas
        nSize*=(mCanvasWidth/320.f);
        paintx.setFilterBitmap(true);
        for(int iloop=0;iloop<nLength;iloop++){
            // The compound assignment truncates each addition to int. For example, on a 640 wide
            // canvas nSize 1.5 becomes 3, and a glyph 10 wide adds 30.
            nTextWidth+=fontWidth[c[iloop]]*nSize;
            if (fontHeight[c[iloop]]*nSize>nTextHeight) nTextHeight=(int)(fontHeight[c[iloop]]*nSize);
        }
        // nJustify 0 puts the top-left at (nX,nY), 1 centers the text on it both ways, and any
        // other value right-aligns it with no vertical shift.
        switch (nJustify){
            case 0:break;
            case 1:nX-=nTextWidth/2;
                    nY-=nTextHeight/2;
                    break;
            default:nX-=nTextWidth;
                    break;
        }

        for(int iloop=0;iloop<nLength;iloop++){
            // Newlines draw nothing and move the pen nowhere, so no line break is made.
            if(c[iloop]=='\n') continue;
            rect2.set((int)nX,(int)nY,(int)(nX+fontWidth[c[iloop]]*nSize),(int)(nY+fontHeight[c[iloop]]*nSize));
            fontCanvas.drawBitmap(mLetterImage[c[iloop]],null,rect2,paintx);
            nX+=fontWidth[c[iloop]]*nSize;
        }
        // Turns filtering back off on the shared Paint for later draws.
        paintx.setFilterBitmap(false);
    }

    public void drawTextNarrow(Canvas fontCanvas,String szText, float nX,float nY,float nSize,int nJustify, Paint paintx){
        char[] c=szText.toCharArray();
        int nLength=szText.length();
        int nTextWidth=0;
        int nTextHeight=0;
        nSize*=(mCanvasWidth/320.f);
        paintx.setFilterBitmap(true);
        for(int iloop=0;iloop<nLength;iloop++){
            // The pen moves only 70% of each glyph's width while the glyph is still drawn full
            // width, so neighbours overlap: a 10 wide glyph at scaled size 2 is drawn 20 wide but
            // advances 14.
            nTextWidth+=nSize*0.7f*fontWidth[c[iloop]];
            if (fontHeight[c[iloop]]*nSize>nTextHeight) nTextHeight=(int)(fontHeight[c[iloop]]*nSize);
        }
        switch (nJustify){
            case 0:break;
            case 1:nX-=nTextWidth/2;
                nY-=nTextHeight/2;
                break;
            default:nX-=nTextWidth;
                break;
        }

        for(int iloop=0;iloop<nLength;iloop++){
            if(c[iloop]=='\n') continue;
            rect2.set((int) nX, (int) nY, (int) (nX + fontWidth[c[iloop]] * nSize), (int) (nY + fontHeight[c[iloop]] * nSize));
            fontCanvas.drawBitmap(mLetterImage[c[iloop]], null, rect2, paintx);
            nX+=(nSize*0.7f)*fontWidth[c[iloop]];
        }
        paintx.setFilterBitmap(false);
    }

    public void setBitmap(Bitmap image){
        mFontImage=image;
    }

    public void setCanvasDimensions(int width,int height){
        mCanvasWidth=width;
        mCanvasHeight=height;
    }

    /**
     * Sums scaled glyph widths as drawText does, skipping newlines; a canvas width of 0 gives 0.
     */
    public int textLength(String szText,float nSize){
        char[] c=szText.toCharArray();
        int nLength=szText.length();
        int nTextLength=0;
        nSize*=(mCanvasWidth/320.f);
        for(int iloop=0;iloop<nLength;iloop++){
            if(c[iloop]=='\n') continue;
            nTextLength+=fontWidth[c[iloop]]*nSize;
        }
        return nTextLength;
    }
}
