package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg503.configuration.DisplayConfiguration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DisplayReader {

    //DisplayConfiguration Childs, where read data can be set
    private final DisplayConfiguration m_DisplayConfig;

    private final IModbusService m_ModbusService;

    //array to save the number of the displayed picture on each position (picture number)
    private final int[][] m_PictureNumber;

    public DisplayReader(DisplayConfiguration displayconfig, IModbusService modbusService) {
        m_DisplayConfig = displayconfig;
        this.m_ModbusService = modbusService;
        //initialization of m_Picturenumber array
        final int rowcount = 70;
        final int columncount = 25;
        this.m_PictureNumber = new int[rowcount][columncount];
        for(int row = 0; row < m_PictureNumber.length; row++) {
            for(int col = 0; col < m_PictureNumber[row].length; col++) {
                // -1 marks a matrix cell without a picture. The scans below stop at the first -1
                // in a row, so each row is filled from column 0 without gaps.
                m_PictureNumber[row][col] = -1;
            }
        }
    }    

    /**
     * 
     * @param inbuffer buffer for reading display settings
     */
    public void loadDisplayConfig(final ByteBuffer inbuffer) throws IOException {
        final int rowcount = 70;
        final int columncount = 25;
        // readAutoRotSettings reads m_PictureNumber, which only readDisplayValues fills, so these
        // two calls must stay in this order.
        this.readDisplayValues(inbuffer, rowcount, columncount);
        this.readAutoRotSettings(inbuffer, rowcount, columncount);
    }
    
    private void readDisplayValues(final ByteBuffer inbuffer, int rowcount, int columncount) throws IOException {
        //variables for internal saving of read configuration records
        final Map<Integer, Integer>configcachepictnr = new HashMap<Integer, Integer>();
        // This holds 140 records of 12 bytes, read in 14 blocks of 10. That matches the
        // 140-picture cap used when reading below.
        final ByteBuffer configcache = ByteBuffer.allocate(120 * 14);

        //initialize variables for navigating
        final Set<Integer> pictureexists = new HashSet<Integer>(); //all pictures which have already been displayed/read

        //variables for saving already processed displays
        final boolean[][] displayreaded = new boolean[rowcount][columncount];
        //arrays to navigate forward immediately in a specific direction from an already read image
        final int[][] nextpicturex = new int[rowcount][columncount];
        final int[][] nextpicturey = new int[rowcount][columncount];
        //initialization
        for(int row = 0; row < rowcount; row++) {
            for(int col = 0; col < columncount; col++ ) {
                displayreaded[row][col] = false;
                nextpicturex[row][col] = 0;
                nextpicturey[row][col] = 0;
            }
        }
        //more variables needed for navigating
        final int maxpicturesincache = 10;
        int nrpictincache = 0; //Pictures in cache
        int indexy = 0; //index y of display where to save the next picture
        int indexx = 0; //index x of display where to save the next picture
        int nextpicture = 0; //next picture which have to be read and shown
        boolean anotherpicture = true; //true if another display will be read
        while(anotherpicture) {
            //get data for the display from cache (same read) or from device
            int cacheposition = 0; //record index of the picture in the cache
            //if same live, from same readblock(pictures 0-9, 10-19...) 
            //there's no need to read it again
            if(nrpictincache > 0 && configcachepictnr.containsKey(nextpicture)) {
                cacheposition = configcachepictnr.get(nextpicture);
            } else {
                // Reads are aligned to blocks of 10 pictures. For example, picture 23 reads
                // pictures 20 to 29 from address 10020, and picture 135 reads pictures 130 to 139.
                final int picturetoread = (nextpicture / maxpicturesincache) * maxpicturesincache;
                final int addresstoread = 10000 + picturetoread;
                final int picturestoread = Math.min(maxpicturesincache, 140 - picturetoread);
                inbuffer.clear();
                // Each picture record is 12 bytes, so a full block limits the buffer to 120 bytes.
                inbuffer.limit(picturestoread * 12);
                m_ModbusService.readData((short) addresstoread, inbuffer, null);
                cacheposition = 0;
                //save read picture layout number to cache
                for (int l = 0; l < picturestoread; l++) {
                    // Maps a picture number to its record slot in configcache. Slots are appended
                    // in the order blocks are read, not by picture number.
                    configcachepictnr.put(picturetoread + l, nrpictincache + l);
                }

                // The block is appended after the records already cached. The inbuffer position is
                // reset so put copies from byte 0 up to the limit.
                configcache.position(nrpictincache * 12);
                inbuffer.position(0);
                configcache.put(inbuffer);
                nrpictincache += picturestoread;
                // If the picture is not in the block just read, cacheposition stays 0 and record 0
                // of the cache is used.
                if(configcachepictnr.containsKey(nextpicture)) {
                    cacheposition = configcachepictnr.get(nextpicture);
                }
            }
            //get picture right neighbor , picture below and new display
            final int pictureright = configcache.getShort(cacheposition * 12 + 2) & 0xFFFF;
            final int picturedown = configcache.getShort(cacheposition * 12 + 0) & 0xFFFF;
            final int entrya = configcache.getShort(cacheposition * 12 + 4) & 0xFFFF;
            final int entryb = configcache.getShort(cacheposition * 12 + 6) & 0xFFFF;
            final int entryc = configcache.getShort(cacheposition * 12 + 8) & 0xFFFF;
            //picture is showed and not needed a second time
            pictureexists.add(nextpicture);
            //save picture number in array
            m_PictureNumber[indexy][indexx] = nextpicture;
            //save picture right and down to navigate through neighbors
            nextpicturex[indexy][indexx] = pictureright;
            nextpicturey[indexy][indexx] = picturedown;
            //can now be marked as read
            displayreaded[indexy][indexx] = true;
            //save shown display with entries
            final DisplaySettings settings = m_DisplayConfig.getDisplaySetting2(indexy, indexx);
            settings.setEntries(entrya, entryb, entryc);
            //no further display to read unless a neighbor is found
            anotherpicture = false;
            //search in right/horizontal direction
            //(whether picture at right position exists and will be contained in the display)
            if (!pictureexists.contains(pictureright)) {
                nextpicture = pictureright; //selected as next picture to read
                indexx++; //next index x to save is to the right of current index x
                anotherpicture = true; //direction to the right, another display want to be read
            } else {
                //search in vertical/down direction
                //search which neighbors of next pictures are displayed, without one which has already been read
                for(int i = 0; i < m_PictureNumber[indexy].length; i++) {
                    //stop, if not allocated
                    if (m_PictureNumber[indexy][i] == -1) {
                        indexx = i;
                        //direction to the right, last displayed picture
                        break;
                    }
                    try{
                        //if picture on position has already been read and
                        //neighbor beneath not (which result in 'not allocated')
                        if (pictureexists.contains(m_PictureNumber[indexy][i])
                                && !pictureexists.contains(nextpicturey[indexy][i]))  {
                            anotherpicture = true; //another picture (position beneath) will be read
                            indexx = i;
                            nextpicture = nextpicturey[indexy][indexx]; //new picture to shown is beneath
                            indexy++; //next position y will be one lower
                            break;
                        }
                    } catch (Exception exc) {
                        Logger.getLogger(DisplayReader.class.getName()).log(Level.FINE, "Unexpected exception", exc);
                        //workaround to avoid processing of not read or not existing 'next' data processing in this step
                    }
                }
            }                 
            // This is the fallback scan over the whole matrix, row by row. It picks the first
            // shown picture with an unread right or lower neighbour. The outer loop ends once
            // every recorded cell's neighbours are in pictureexists.
            if(!anotherpicture) {
                //no other neighbor found, last neighbor will get searched
                for (int l = 0; l < m_PictureNumber.length; l++) {
                    for (int m = 0; m < m_PictureNumber[l].length; m++) {
                        try{
                            //stop if position is not allocated
                            if (m_PictureNumber[l][m] == -1) {
                                // This break only ends the current row; the scan goes on with the
                                // next row.
                                break;
                            }
                            //all neighbors of a displayed one which have not been read will be read
                            if (pictureexists.contains(m_PictureNumber[l][m])) {
                                //check right position
                                if (!pictureexists.contains(nextpicturex[l][m])) {
                                    //another display to the right will be read
                                    anotherpicture = true;
                                    nextpicture = nextpicturex[l][m];
                                    indexx = m + 1;
                                    indexy = l;
                                    break;
                                }
                                //check position beneath
                                if (!pictureexists.contains(nextpicturey[l][m])) {
                                    //another display beneath will be read
                                    anotherpicture = true;
                                    nextpicture = nextpicturey[l][m];
                                    indexx = m;
                                    indexy = l + 1;
                                    break;
                                }
                            }
                            if (anotherpicture) {
                                break;
                            }
                        } catch (Exception exc) {
                            Logger.getLogger(DisplayReader.class.getName()).log(Level.FINE, "Unexpected exception", exc);
                            //workaround to avoid processing of not read or not existing 'next' data processing in this step
                        }
                    }
                    if (anotherpicture) {
                        break; //don't search for neighbors any more
                    }
                }
            }
        
        }
        //create display settings without entries in display matrix for display settings which hasn't been read so far
        //setup of configuration data only works if 'empty display' are set up , too
        for(int row = 0; row < displayreaded.length; row++) {
            for(int col = 0; col < displayreaded[row].length; col++) {
                if(!displayreaded[row][col]) {
                    final IDisplaySettings2 settings = m_DisplayConfig.getDisplaySetting(row, col);
                    settings.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.NONE);
                    settings.getChangeOverActivationState().setInitialValue(false);
                    settings.getEntryA().setInitialValue(null);
                    settings.getEntryB().setInitialValue(null);
                    settings.getEntryC().setInitialValue(null);
                }
            }
        }
    }
    
    private void readAutoRotSettings(final ByteBuffer inbuffer, int rowcount, int columncount) throws IOException {
        //get version info to check if new remote Modbus dataregisters for autorotation
        //are implemented or not
        inbuffer.clear();
        inbuffer.limit(4);
        m_ModbusService.readData((short) 18112, inbuffer, null);
        // The first register is read as an unsigned firmware release. Releases below 1900 have no
        // auto rotation registers, so everything is set to deactivated.
        final int fwrelease = inbuffer.getShort(0) & 0xFFFF;
        if(fwrelease < 1900) { //version 1900 -> modbus autrot values available
            for (int row = 0; row < rowcount; row++) {
                for (int col = 0; col < columncount; col++) {
                    final IDisplaySettings2 settings = m_DisplayConfig.getDisplaySetting(row, col);
                    settings.getChangeOverActivationState().setInitialValue(false);
                }
            }
            m_DisplayConfig.getChangeOverSetting().setInitialValue(IDisplayConfiguration2.ChangeOverSetting.DEACTIVATED);
            m_DisplayConfig.getChangeOverTime().setInitialValue(0);
        } else {
            //read autorot settings from device
            inbuffer.clear();
            // One byte per picture, indexed by picture number.
            inbuffer.limit(141);
            m_ModbusService.readData((short) 9300, inbuffer, null);
            //assign them to IDisplaysettings of Display <Line><Column>
            for(int row = 0; row < rowcount; row++) {
                for(int col = 0; col < columncount; col++) {
                    // Only cells that hold a picture are changed. Empty cells keep the false set
                    // in readDisplayValues.
                    if(m_PictureNumber[row][col] != -1) {
                        final int myindex = m_PictureNumber[row][col];
                        // A picture counts as active when its byte equals its number plus 1. For
                        // example, picture 5 is active if byte 5 is 6.
                        final boolean state = (inbuffer.get(myindex) & 0xFF) == (myindex + 1) ;
                        final IDisplaySettings2 settings = m_DisplayConfig.getDisplaySetting(row, col);
                        settings.getChangeOverActivationState().setInitialValue(state);
                    }
                }
            }

            //read autorot time
            inbuffer.clear();
            inbuffer.limit(2);
            m_ModbusService.readData((short) 9200, inbuffer, null);
            final int time = inbuffer.getShort(0) & 0xFFFF;
            //assign it to displayconfiguration
            m_DisplayConfig.getChangeOverTime().setInitialValue(time);
            //global autorot activation status => not activated if time = 0
            IDisplayConfiguration2.ChangeOverSetting changeoversetting = time > 0 
                    ? IDisplayConfiguration2.ChangeOverSetting.ACTIVATED : IDisplayConfiguration2.ChangeOverSetting.DEACTIVATED;
            m_DisplayConfig.getChangeOverSetting().setInitialValue(changeoversetting);
        }     
    }
    
}
