/*
 * Provides an abstract base for screen layers that share one view position. Screen size, map
 * extent, anchor and edge offsets are static, so every instance reads and writes the same values.
 * Instances register in a static Vector; updateScreenSize calls onLayoutChanged on each one, and
 * setAnchor passes a new anchor to the other visible, scrollable instances through
 * notifyAnchorChanged. moveTo turns a requested centre into a clamped top-left anchor plus edge
 * offsets, and getScreenX/Y and getAnchoredX/Y combine them again. transformPoint maps points for
 * rotation and zoom, and the remaining hooks default to doing nothing or returning false or null.
 */
package app.map;

import java.util.Vector;

public abstract class MapViewport implements ScreenLayer {
    public static int screenWidth, screenHeight;
    public static int halfWidth, halfHeight;
    /**
     * A non-zero value is the shift that moveTo applies when the view lies fully inside the map.
     */
    public static int rotationFlag;
    protected boolean visible;

    /** the zoom level, 1 is no zoom */
    protected int zoomLevel = 1;

    public static MapBounds bounds;

    protected Platform platform;

    /**
     * Registry of live instances, used for layout and anchor notifications; it is created lazily
     * and may be null after clearInstances.
     */
    protected static Vector instances;

    /**
     * Rotation index seen on the previous transformPoint call, kept for each instance so that a
     * change can be reported.
     */
    private int lastDirection;
    public static int lastKey;
    /**
     * Last anchor and offsets pushed to this instance, so that notifyAnchorChanged can skip it
     * when nothing differs.
     */
    protected int lastAnchorX, lastAnchorY, lastOffsetX, lastOffsetY;


    public static boolean enabled = true, smoothing = true;


    public static int maxZoom = 6;

    static boolean fullScreen;
    public static boolean clippedY,clippedX,rotated;
    static boolean dragging;
    protected static float zoomScale;
    protected static int dualOffset;

    public boolean canScroll(){
        return false;
    }

    public boolean canDrag(){
        return false;
    }

    /** called for every instance of MapViewport when the screen size or the bounds changed,
     * override this function if you have resources, e.g. an image that has to be resized */
    public void onLayoutChanged(){
    }

    protected MapViewport(Platform platform) {
        this.platform = platform;
        // The list is created lazily, and contains prevents a duplicate entry.
        if (instances == null) instances = new Vector();
        if (instances.contains(this) == false) instances.addElement(this);
    }

    protected MapViewport(Platform platform, MapBounds amap){
        this.platform = platform;
        // A 0,0 size keeps the current screen values and applies only amap's extent. The
        // notification loop runs before this instance is registered, so it is not told about its
        // own layout change. This constructor also relies on updateScreenSize creating the list
        // when needed.
        updateScreenSize(0,0,amap);
        if (instances.contains(this) == false) instances.addElement(this);
    }

    public static void setScreenSize(int width, int height) {
        screenHeight = height;
        screenWidth = width;
        // maxZoom grows with the smaller screen side but never drops below 6: 480x800 gives 480/50
        // = 9, while 240x320 gives 4 and so stays at 6.
        maxZoom = Math.max(6, Math.min(screenWidth, screenHeight) / 50);
    }

    @Override
    public void resize(int w, int h) {
        // setScreenSize updates maxZoom; updateScreenSize then sets the half sizes and dualOffset
        // and reapplies the shared bounds.
        setScreenSize(w, h);
        updateScreenSize(w, h, bounds);
    }

    public static void updateScreenSize(int width,int height,MapBounds amap){
        // initialize list if necessary
        if (instances==null) instances=new Vector();

        // A zero width or height leaves all screen values unchanged.
        if (width != 0 && height != 0){
            halfWidth=((screenWidth=width) / 2);
            halfHeight=((screenHeight=height) / 2);
            if (screenHeight > screenWidth) {
                // dualOffset is half the difference between the long and short sides, so 480x800
                // gives 160.
                dualOffset = (screenHeight - screenWidth) / 2;
            } else {
                dualOffset = (screenWidth - screenHeight) / 2;
            }
        }
        if (amap!=null){
            // The extent is never smaller than the screen: a map 300 wide on a 480-wide screen
            // gives maxWidth 480.
            maxHeight=(amap.height<screenHeight)?screenHeight:amap.height;
            maxWidth=(amap.width<screenWidth)?screenWidth:amap.width;
        }
        int i=0,count=instances.size(); MapViewport mv;
        for (;i<count;i++){
            mv=(MapViewport)instances.elementAt(i);
            if (mv!=null) mv.onLayoutChanged();
        }
    }

    public static void clearInstances(){
        // Drops the registry and the shared bounds; the next constructor or updateScreenSize
        // creates a new list.
        if (instances!=null){
            instances.removeAllElements();
            instances=null;
            bounds=null;
        }
    }

    public static boolean anyEnabled(){
        // Returns true as soon as any registered instance reports isZoomed.
        int i, count=(instances==null) ? 0 : instances.size();
        for (i=0;i<count;i++)
            if (((MapViewport)instances.elementAt(i)).isZoomed()) return true;
        return false;
    }

    protected synchronized void notifyAnchorChanged(){
        // Skipped entirely while the map screen's controller is both active and locked.
        int i, count=(instances==null) ? 0 : instances.size();
        // no synchronisation while the map screen's controller is active and locked
        if (count!=0 && wmdev.ui.Screens.mapScreen!=null &&
            wmdev.ui.Screens.mapScreen.controller.isActive() &&
            wmdev.ui.Screens.mapScreen.controller.isLocked()) return;
        MapViewport mv;
        for (i=0;i<count;i++){
            mv=(MapViewport)instances.elementAt(i);
            // Only other instances that are visible, can scroll and hold different last values are
            // updated.
            if (mv==this || mv.isVisible()==false || mv.canScroll()==false ||
                 (anchorX==mv.lastAnchorX && anchorY==mv.lastAnchorY &&
                    offsetX==mv.lastOffsetX && offsetY==mv.lastOffsetY)) continue;
            // Recording the values before applyAnchor matters: applyAnchor calls setAnchor, which
            // notifies again, and the matching last values are what stop that from recursing
            // without end.
            mv.lastAnchorX=anchorX;
            mv.lastAnchorY=anchorY;
            mv.lastOffsetX=offsetX;
            mv.lastOffsetY=offsetY;
            mv.applyAnchor();
        }
    }


    public wmdev.geo.GeoPoint getViewportBounds() {
        return null;
    }

    /**
     * map the point into the viewport
     * @param pos the point to be mapped
     * @return the screen position, the default implementation returns null
     */
    public int[] mapPoints(wmdev.geo.GeoPoint pos) {
        return null;
    }

    /** current position of the view */
    protected static int offsetX, offsetY, anchorX, anchorY, maxHeight, maxWidth;

    /**
     * move the view to the given position, the position is clipped to the map size
     * @param drag remember the position in lastKey
     * @return true if the anchor was set
     */
    public synchronized boolean moveTo(int x, int y, boolean drag) {
        // clippedX and clippedY record whether the request exceeded the map extent before it was
        // clamped to 0..maxWidth and 0..maxHeight.
        if (x<0) x=0;clippedX=x>maxWidth;if (clippedX) x=maxWidth;
        if (y<0) y=0;clippedY=y>maxHeight;if (clippedY) y=maxHeight;

        // max and ymax are the right and bottom screen edges for a view centred on x,y, and x and
        // y then become the top-left corner: with halfWidth 240, x=100 gives max 340 and a left
        // edge of -140.
        int max = x+halfWidth,ymax=y+halfHeight;
        x-=halfWidth; y-=halfHeight;
        
        int vwidth = maxWidth, vheight =maxHeight, swidth = screenWidth, sheight = screenHeight,realOffsetX=0,realOffsetY=0;
        
        // In full screen, the usable extent along the long side shrinks by dualOffset, and
        // realOffset remembers that shift so it can be taken off the offsets below.
        if (fullScreen) {
             if (screenHeight > screenWidth) {
                vwidth -= dualOffset;
                realOffsetX = dualOffset;
                realOffsetY = 0;
            } else {
                vheight -= dualOffset;
                realOffsetY = dualOffset;
                realOffsetX = 0;
            }
        }
        
        if (x>=0 && y>=0 && max<=vwidth && ymax<=vheight){
            // Rotation values 3 and 0 shift the view vertically by plus or minus rotationFlag, 5
            // and 6 shift it horizontally, and any other value gives no shift.
            if (rotationFlag!=0){
                switch (wmdev.geo.Orientation.getRotation()){
                    case 3:
                        offsetY = rotationFlag;
                        offsetX = 0;
                        break;
                    case 0:
                        offsetY = -rotationFlag;
                        offsetX = 0;
                        break;
                    case 5:
                        offsetX = -rotationFlag;
                        offsetY = 0;
                        break;
                    case 6:
                        offsetX = rotationFlag;
                        offsetY = 0;
                        break;
                    default:
                        offsetX = 0; offsetY = 0;
                        break;
                }
            } else {
                offsetX=0; offsetY=0;
            }
        } else {
            // Only a left or top overhang becomes an offset, with the anchor pinned at 0: x=-140
            // gives offsetX -140 minus realOffsetX. A view that passes only the right or bottom
            // edge gets zero offsets.
            if (x<0 && y<0){             
                offsetX = x-realOffsetX; offsetY = y-realOffsetY;
                x=0;y=0;
            } else if (x<0) {
                offsetX=x-realOffsetX; offsetY=0;
                x=0;
            } else if (y<0) {
                offsetY=y-realOffsetY; offsetX=0;
                y=0;
            }else{
                offsetX=0; offsetY=0;
            }
        }        
        // lastKey takes the XOR of the final anchor coordinates.
        if (drag) lastKey=x^y;        
        return (x==-1 || setAnchor(x,y)==false)?false:true;
        
    }

    public int getScreenX(){
        // anchor plus halfWidth gives the view centre; with anchor 0, halfWidth 240 and offsetX
        // -140 outside full screen, it returns 100, the x that moveTo was given.
        if (offsetX==0){
            return anchorX+halfWidth;
        }
        if (offsetX<0){
            // In portrait full screen, a negative offset also has dualOffset added back.
            return (screenHeight>screenWidth && fullScreen)?anchorX+halfWidth+offsetX+dualOffset:
                anchorX+halfWidth+offsetX;
        } else{
            return anchorX+halfWidth+offsetX;
        }
    }

    public int getScreenY(){
        if (offsetY==0){
            return anchorY+halfHeight;
        }
        if (offsetY<0){
            // The same as getScreenX, except that dualOffset is added for a negative offset in
            // landscape full screen.
            return (screenHeight<screenWidth && fullScreen)?anchorY+halfHeight+offsetY+dualOffset:
                anchorY+halfHeight+offsetY;
        } else{
            return anchorY+halfHeight+offsetY;
        }
    }

    /** set the anchor again to the current values */
    public synchronized void applyAnchor(){
        try{
            // Reapplies the shared anchor through setAnchor, so overrides run; any exception is
            // logged with the anchor values.
            setAnchor(anchorX,anchorY);
        } catch (Exception ex2){wmdev.util.Log.error("setAnchor faild X:"+anchorX+", Y:"+anchorY,ex2);}
    }

    /** change the anchor of the viewport and inform the other instances
    * @return always true
    */
    public synchronized boolean setAnchor(int x, int y){
        // The anchor is static, so writing it moves every instance, and the notification then lets
        // the others react.
        anchorX = x;
        anchorY = y;
        notifyAnchorChanged();
        return true;
    }

    /** returns the anchor with respect to border clipping offsets */
    public static int getAnchoredX(){
        if (offsetX==0){
            return anchorX;
        } else if (offsetX<0){
            // Unlike getScreenX, dualOffset is added for a negative offset whenever the screen is
            // portrait, whether or not it is full screen.
            return (screenHeight>screenWidth)?anchorX+offsetX+dualOffset:
                anchorX+offsetX;
        } else{
            return anchorX+offsetX;
        }
    }

    public static int getAnchoredY(){
        if (offsetY==0){
            return anchorY;
        }else if (offsetY<0){
            // The opposite case to getAnchoredX: dualOffset is added for a negative offset when
            // the screen is not portrait. On a square screen dualOffset is 0 anyway.
            return (screenHeight>screenWidth)?anchorY+offsetY:
                anchorY+offsetY+dualOffset;
        } else{
            return anchorY+offsetY;
        }
    }

    /**
     * called by pointer events
     * @return true for event consumed
     */
    @Override
    public boolean onPointerPressed(int x, int y) {
        return false;
    }

    @Override
    public boolean onPointerReleased(int x, int y) {
        return false;
    }

    /**
     * @return is the x/y position outside the visible viewport
     */
    public boolean isOutside(int x,int y){
        return false;
    }

    /** make the content visible or invisble on the screen
    * the default implementation set just the visible flag
    */
    @Override
    public void setVisible(boolean atrue){
        visible=atrue;
    }
    
    @Override
    public boolean isVisible(){
        return visible;
    }

    public void setZoomLevel(int level){
        // Levels of 16 and above are ignored; maxZoom is not consulted here, and there is no lower
        // bound.
        if ((level < 16)) zoomLevel = level;
    }

    public int getZoomLevel(){
        return zoomLevel;
    }

    /**
     * @return true if the view is zoomed in
     */
    public boolean isZoomed(){
        return (zoomLevel>1);
    }

    /** transform the position to the screen rotation and apply the zoom level to it
     * @return true if the rotation changed since the last call */
    public boolean transformPoint(int[] a){
        boolean retval=true;
        // Works in place on a[0] and a[1]; the rotation index is 0 whenever Orientation is
        // disabled.
        int x=a[0], y=a[1];    
        int wIndex=(wmdev.geo.Orientation.enabled==false)?0:wmdev.geo.Orientation.getRotation();
        switch(wIndex){
            case 3:
                // Mirrors both axes: on 480x800, the point (100,200) becomes (380,600).
                a[0]=screenWidth-x; a[1]=screenHeight-y;
                break;
            case 0:
                break;
            case 5:    
                if (screenHeight > screenWidth) {
                    // Rotations 5 and 6 swap the axes and correct by dualOffset, with the sign
                    // chosen by orientation.
                    a[0]=screenHeight-y-dualOffset; a[1]=x+dualOffset;
                }else{
                    a[0]=screenHeight-y+dualOffset; a[1]=x-dualOffset;
                }
                break;
            case 6:    
                if (screenHeight > screenWidth) {
                    a[0]=y-dualOffset; a[1]=screenWidth-x+dualOffset;
                }else{
                    a[0]=y+dualOffset; a[1]=screenWidth-x-dualOffset;
                }
                break;            
            default:
        }
        // Zoom is applied after rotation, scaling around the screen centre.
        if (zoomLevel>1){
            a[0] = scaleCoord(a[0], screenWidth);
            a[1] = scaleCoord(a[1], screenHeight);
        }        
        // Returns true only when the rotation index differs from the one seen on the previous
        // call; since lastDirection starts at 0, a first call with index 0 returns false.
        if ( lastDirection != wIndex)
            lastDirection = wIndex;
        else retval=false;
        return retval;
    }

    public void onMove(int x, int y, boolean dragged) {

    }

    public void onRefresh() {
    }
    /**
     * scale the x| y coordinate
     */
    private int scaleCoord(int a,int screenDimension){
       if (zoomLevel >1){
             // Integer scaling about the centre: zoom 2 on a 480 dimension maps 300 to
             // (300-240)*2+240 = 360.
             a=(a-((screenDimension /2)) )*zoomLevel + (screenDimension /2);
        }
       return a;
    }

    public void removeInstance(){
        // The list itself is kept, but the shared bounds are cleared once the last instance is
        // removed.
        if (instances != null) {
            instances.removeElement(this);
            if (instances.isEmpty() == true) bounds = null;
        }
    }

    @Override
    public void finalize() throws Throwable{
        // Unregisters the instance during finalization, after the superclass finalizer runs.
        super.finalize();
        removeInstance();
    }
}
