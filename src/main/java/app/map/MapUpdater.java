/*
 * Lists downloadable maps with their install, partial and license state, then downloads the
 * selected ones file by file. The constructor shows a loading row and starts a MapListLoader
 * thread; addMapRows builds one row per matching entry of maps. checkFreeSpace sums the sizes of
 * the selected maps. downloadMaps fetches each map's atlas.mf, then every level's map.mf and tile,
 * and ends in onDownloadFinished, which reloads the map list. currentIndex, downloaded and
 * bytesPerStep are shared with onProgress, and mapDir tells cancel whether a download has begun.
 */
package app.map;

import java.util.Hashtable;

/**
 * get updated map
 */
public class MapUpdater extends DownloadList implements wmdev.io.ProgressListener {

  String baseDir, rootDir, mapDir;
  ItemList[] maps;
  private int currentIndex, lastProgress;
  long bytesPerStep, downloaded;
  private long totalBytes;
  private Exception error;
  byte[] buffer = new byte[4096];

  /**
   * Any status from 200 to 299 passes; 503 throws with the service-unavailable text, and any other
   * status throws with the HTTP error text followed by the code, so 404 yields
   * httpError+"404:"+url.
   */
  static void throwForStatus(String url, int status) throws Exception{
    if (status < 200 || status > 299) {
      if (status == 503){
        throw new Exception(wmdev.lang.Texts.serviceUnavailable+":"+url);
      } else {
        throw new Exception(wmdev.lang.Texts.httpError+status+":"+url);
      }
    }
  }

  public MapUpdater(){
    super(wmdev.lang.Texts.mapDownloadTitle, true);
    showUpdateDialog();
  }

  final String getMapsStore(){
    return (wmdev.apps.core.App.getInstance().getPath("maps"));
  }

  private void showUpdateDialog(){
    // When the app is not ready, nothing is added and no loader thread starts.
    if (wmdev.apps.core.App.isReady()) {
      addItem(new javax.microedition.lcdui.StringItem(wmdev.lang.Texts.loading+"..."));
      wmdev.util.Threads.start(new MapListLoader(this));
    }
  }

  /**
   * The buffer is created on first use, so null means no lines yet; the newline goes only between
   * lines, so appending "A" to null and then "B" gives "A\nB".
   */
  private static StringBuffer appendLine(StringBuffer old,String txt){
    if (old==null) old = new StringBuffer();
    if (old.length()>0) old.append("\n");
    old.append(txt);
    return old;
  }

  public static String buildLicenseMessage(ItemList item){
    String[] ids = item.getProductIds();
    String tipp = "";
    // A null id array returns null at once, so the license check below is skipped too; an empty
    // array leaves productAvail false and yields the not-purchased text.
    if (ids==null) return null;
    boolean productAvail = false;
    for (String id:ids){
      // Unknown ids are logged and skipped, and the loop stops at the first product that has a
      // purchase.
      wmdev.license.shop.Product prod = wmdev.license.shop.ProductCatalog.getInstance().findProduct(id);
      if (prod==null){
        wmdev.util.Log.warn("#Product not found for productId \""+id+"\"!");
        continue;
      }
      if (prod.purchase!=null) {productAvail=true;break;}
    }
    if (!productAvail){
      tipp = wmdev.lang.Texts.productNotPurchased;
    }

    wmdev.license.LicenseManager su= wmdev.license.LicenseManager.getInstance();
    if (!su.isLicensed(wmdev.license.LicenseFeature.MAPS)){
      if (tipp.length()>0) tipp+="\n";
      tipp += wmdev.lang.Texts.licenseRequired;
    }
    // Both messages share one string separated by a newline; null means neither applies.
    return (tipp.length()>0)?tipp:null;
  }


  /**
   * fill the list with the maps of the given type,
   * any map that does not have the type is
   * hidden from the list.
   * A map counts as partially downloaded when its
   * directory exists but its atlas.mf is missing.
   * @param country country name or null
   * @param type map type
   */
  void addMapRows(String country, String type){
    // Records the regions that already got a header row, so each region header is added once per
    // call, and only when no country header was given.
    Hashtable partials = new Hashtable();
    if (country!=null){ // row with the country name
      javax.microedition.lcdui.LabelItem header =  new javax.microedition.lcdui.LabelItem(0,0);
      header.setText(country);
      addHeader(header);
    }
    for (int i=0;i<maps.length;i++){
      if (maps[i]==null || !maps[i].types.contains(type)) continue;
      boolean virtualTyp=maps[i].types.contains("vt");
      String mapDir = maps[i].dir;
      // a marks a complete install because atlas.mf is the file downloadMaps removes when a
      // download fails or is cancelled.
      boolean a=wmdev.io.FileUtil.exists(baseDir+mapDir+"/atlas.mf");
      boolean b=(a==false && wmdev.io.FileUtil.isDirectory(baseDir+mapDir));
      String part = maps[i].region;
      if (part!=null && partials.get(part) == null){
        if (country==null){
          javax.microedition.lcdui.LabelItem header = new javax.microedition.lcdui.LabelItem(0,0);
          header.setText(ItemList.getRegionName(part));
          addHeader(header);
        }
        partials.put(part, part);
      }
      // Stored on the entry so that checkFreeSpace can leave partial maps out of its size sum.
      maps[i].partial=b;
      String downloadSize = formatSize(maps[i].sizeMb);

      StringBuffer info = null;
      if (maps[i].partial)
        info = appendLine(info, wmdev.lang.Texts.partialDownload);
      // The space warning appears only for maps that are not yet installed.
      if (freeSpace<maps[i].sizeMb && a==false)
        info = appendLine(info, wmdev.lang.Texts.notEnoughSpace);
      String tipp = buildLicenseMessage(maps[i]);
      if (tipp!=null) 
        info = appendLine(info,tipp);
        
      // The map index i is passed as the row key, and downloadMaps and checkFreeSpace read rows[i]
      // together with maps[i]. The sixth argument equals a==false, because b can only be true when
      // a is false.
      addRow(i, maps[i].name+"("+downloadSize+")", maps[i].getDescription(false), 100, a,
           (b==true || a==false),
           info!=null?info.toString():null);
    }
  }

  /** progress callback while a file is downloaded */
  @Override
  public void onProgress(int proz){
    // setValue is called only when the value changes. currentIndex selects the bar of the map that
    // downloadMaps is working on.
    if (proz != lastProgress){
      progressBars[currentIndex].setValue(proz);
      lastProgress = proz;
    }
  }

  private boolean downloadFile(String src, String target)throws Exception{
    // Parent directories are created first so the target can be written.
    wmdev.io.FileUtil.mkdirs(wmdev.io.FileUtil.getParent(target));
    // This one-element array is an output parameter that receives the byte count added to
    // downloaded.
    long[] fileLocation = new long[1];
    new DownloadTask(this,src,target,true,fileLocation,src).execute();
    downloaded += fileLocation[0];
    // Returns false once cancelled is set; exceptions from the task propagate to the caller.
    return (cancelled == false);
  }

  /**
   * download the selected map files
   */
  @Override
  public void downloadMaps() throws Exception{
    boolean failed = true;
    error = null;
    int i=0,j;
    // Remote paths mirror the local layout: the same mapDir/level subpath is used under this
    // prefix and under baseDir.
    String base64 = rootDir+"data/";
    String file;
    for (;i<maps.length;i++){
      if (rows[i]==null || rows[i].isSelected(0)==false) continue;
      MapLevel file2[] = maps[i].getLevels();
      boolean virtualTyp=maps[i].types.contains("vt");
      String mapDir = maps[i].dir;
      file = baseDir+mapDir+"/atlas.mf";
      // A map is treated as installed only when atlas.mf is present, so such maps are skipped.
      if (wmdev.io.FileUtil.exists(file) == true) continue; // already available
      try {
        failed = false;
        currentIndex = i;
        // bytesPerStep is one percent of the expected size, so downloaded/bytesPerStep is a
        // percentage: sizeMb 250 gives 250,000,000 bytes and a step of 2,500,000, and 125,000,000
        // bytes downloaded gives 50. The value 1 avoids division by zero when sizeMb is 0.
        downloaded = 0; totalBytes = maps[i].sizeMb * 1000000l; bytesPerStep = totalBytes > 100?totalBytes/100 : 1;
        // Setting mapDir makes cancel ask for confirmation instead of hiding at once.
        this.mapDir = baseDir+mapDir;
        try{
          // download the atlas.mf
          downloadFile(base64+mapDir+"/atlas.mf", file);
          failed = false;
          // then download the files of every level
          for (j=0;j<file2.length;j++){
            String subdir = mapDir+"/"+file2[j].name;
            // we have to ensure that the map.mf will be at least once installed
            // while this we have to ensure that the tile exists too
            // for this we need a temp name
            String target = baseDir+subdir+"/map.mf";
            String ft = target+".tmp";
            // After a cancel, every remaining level is skipped, but the loop still runs to its
            // end.
            if (cancelled) continue;
            // A level counts as installed only when its map.mf exists, so on resume only the
            // missing levels are fetched.
            if (wmdev.io.FileUtil.exists(target) == false) { // level not installed yet
              // Removes a temp manifest left behind by an earlier aborted run.
              if (wmdev.io.FileUtil.exists(ft)) wmdev.io.FileUtil.delete(ft); // delete old temp file
              if (downloadFile(base64+subdir+"/map.mf", ft)) {
                wmdev.util.Manifest js = new wmdev.util.Manifest();
                new StreamTask(this,ft,js).run();
                // The temp manifest is parsed first; a "Virtual" key means there is no tile to
                // fetch.
                boolean validate = js.containsKey("Virtual"); // a virtual level has no tile file
                if (validate==false){
                  // now download the tile
                  String tile = baseDir+subdir+"/"+file2[j].name+(virtualTyp?".map":".pk");
                  validate=downloadFile(base64+subdir+"/"+file2[j].name+(virtualTyp?".map":".pk"), tile);
                }
                // map.mf gets its final name only after the tile succeeds, so an existing map.mf
                // means the level is complete. A failed tile leaves the .tmp file, which the check
                // above deletes on the next run.
                if (validate){ // download was successful copy temp file to original location
                  wmdev.io.FileUtil.rename(ft, "map.mf");
                }
              } else failed = true;
            } else { // map already available on disk calculate size and update the progress
              // Tile sizes of levels already on disk are added, so the progress bar counts them as
              // done.
              downloaded += wmdev.io.FileUtil.fileSize(baseDir+subdir+"/"+file2[j].name+(virtualTyp?".map":".pk"));
              onProgress((int)(downloaded/bytesPerStep));
            }
          }
        }catch (Exception ex){
          // The exception is marked as a failure before it is rethrown, so the finally block
          // deletes atlas.mf and the map is not shown as installed.
          failed = true;
          throw ex;
        } finally{
          if (cancelled || failed == true) wmdev.io.FileUtil.delete(file); // remove the atlas.mf if downloading failed
        }
      } finally{
        // the flag is reset after every processed map
        failed = false;
      }
    }
    if (error != null) {
      cancel();
      throw error;
    } else if (failed) {
      // failed keeps its initial true only when no map reached the try block, because none was
      // selected or every selected one already had atlas.mf.
      wmdev.ui.Dialogs.showInfo(wmdev.lang.Texts.downloadCaption, wmdev.lang.Texts.downloadFailed);
    } else {
        // Success is passed as "not cancelled".
        onDownloadFinished((cancelled == false));
    }
  }

  public void onDownloadFinished(boolean success) {
    // Runs only on success. It reloads the maps, refreshes a MapVtm view, and updates the current
    // map from its freshly loaded entry, saving that entry's id as "last map". Any exception is
    // logged together with the text collected in err, and the finished dialog is shown in either
    // case.
    if (success == true) {
      StringBuffer err = new StringBuffer();
      try{
        MenuItem[] items = ItemList.loadMaps(7, err);
        mapLayer.setMaps(ItemList.getDefault().getMaps());
        if (wmdev.apps.core.App.getInstance().getMapView() != null){ // refresh the currently selected map
            if (wmdev.apps.core.App.getInstance().getMapView() instanceof MapVtm) ((MapVtm) wmdev.apps.core.App.getInstance().getMapView()).onRefresh();
            MenuItem cmi = wmdev.apps.core.App.getInstance().getMapView().getCurrentMap();
            if (cmi != null){
                MenuItem mrc = ItemList.findMap(items, cmi);
                if (mrc != null){
                    cmi.update(mrc);
                    wmdev.util.Settings.getInstance().put("last map", cmi.getId());
                }
            }
        }
      }catch(Exception ex){
        wmdev.util.Log.error("#Reloading Maps after download failed. \""+err+"\"",ex);
      }
      wmdev.ui.Dialogs.showInfo(wmdev.lang.Texts.downloadCaption, wmdev.lang.Texts.downloadFinished);
    }
  }

  @Override
  public boolean checkFreeSpace(){
    // Returns false while the map list or the rows are not loaded.
    if (maps==null || rows == null) return false;

    int sp = 0;
    for (int i=0;i<maps.length;i++){
      if (maps[i]==null || rows[i]==null ||
          rows[i].isSelected(0)==false || rows[i].isEnabled()==false) continue;
      // Partial maps are left out of the sum.
      if (maps[i].partial==false)
        sp += maps[i].sizeMb; // add to size
    }
    // Free space must be strictly larger: with freeSpace 500 and selected sizes of 300 and 200,
    // the sum is 500 and the insufficient-space message is shown.
    if (freeSpace>sp) return true;
    wmdev.ui.Dialogs.showMessage(wmdev.lang.Texts.downloadCaption, wmdev.lang.Texts.insufficientSpace,false);
    return false;
  }

  @Override
  public void cancel() {
    // A non-null mapDir means downloadMaps has started, so the user must confirm through
    // CancelConfirmListener; otherwise the dialog is hidden directly.
    if (mapDir != null){
          wmdev.ui.Dialogs.showConfirm(wmdev.lang.Texts.cancelTitle, wmdev.lang.Texts.cancelQuestion, new CancelConfirmListener(this));
      } else hide();
  }

}
