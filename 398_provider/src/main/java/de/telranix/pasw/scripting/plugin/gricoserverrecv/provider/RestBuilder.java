/*
 * Publishes a periodic JSON status snapshot of connected collectors. Sockets are registered
 * through addCollector and mapped to Collector entries in a concurrent map. Once start has been
 * called, a Timer fires run every 3 seconds, which stamps ping with the current time and calls
 * create. create serialises port, ping and every collector with its devices into one object, saves
 * it in Storage under the key REST, and returns just the collectors array for logging.
 * getCollector lets other code look up the entry for a socket.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.enums.RestState;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project.Storage;

import java.net.Socket;
import java.util.Date;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

public class RestBuilder extends TimerTask
{

    /**
     * Keyed by client socket. The concurrent map lets the timer thread iterate while sockets are
     * added from other threads, and putting the same socket again replaces its entry.
     */
    private final Map<Socket, Collector> collectors = new ConcurrentHashMap<Socket, Collector>();
    /**
     * Stays -1 until listenPort is called and is published as is in the snapshot.
     */
    private int port = -1;
    private final Storage storage;
    private java.util.Timer timer;
    /**
     * Epoch milliseconds of the latest timer run, or 0 before the first one.
     */
    private long ping = 0;

    RestBuilder(Storage storage)
    {
        this.storage = storage;
    }

    public void start()
    {
        timer = new java.util.Timer();
        // The first run comes after 3000 ms, then one every 3000 ms. This task instance can be
        // scheduled only once, so a second start call throws IllegalStateException.
        timer.scheduleAtFixedRate(this,3000,3000);
    }

    public void listenPort( int port )
    {
        this.port = port;
    }

    public void addCollector( Socket s )
    {
        Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, "add collector"  );
        // Placeholder entry, unnamed and QUEUED, until the three-argument overload replaces it for
        // the same socket.
        collectors.put( s, new Collector( "???", RestState.QUEUED ) );
         Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, "collectors:{0}", collectors.size()  );
    }

    public void addCollector( Socket s, String name, String state )
    {
        Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, "add collector " + name );
        // The state text is matched case-insensitively against RestState names, e.g. "queued" maps
        // to QUEUED. An unknown name throws IllegalArgumentException and a null state throws
        // NullPointerException.
        collectors.put( s, new Collector( name, RestState.valueOf(state.toUpperCase()) ) );
    }

    public Collector getCollector( Socket s )
    {
        for( Map.Entry<Socket,Collector> c:collectors.entrySet())
         Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, "Socket {0}, Collector {1}", new Object[]{c.getKey(), c.getValue()} );

        // Returns null for a socket that was never added.
        Collector c = collectors.get( s  );

        Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, "Socket {0}, Collector {1}", new Object[]{s, c} );

        return c;

    }

    private String create()
    {
        Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, "collectors:{0}", collectors.size()  );
        //json build obj
        JsonObjectBuilder infoObj = Json.createObjectBuilder();
        JsonArrayBuilder collectorArray = Json.createArrayBuilder();
        infoObj.add( "port", port );
        infoObj.add( "ping", ping );

        for( Collector c:collectors.values())
        {
            //create collector
            JsonObjectBuilder colObj = Json.createObjectBuilder();
            // A collector without a name is shown as "???", the same text as the placeholder
            // entry.
            colObj.add( "name", c.getName()==null?"???":c.getName() );
            // Collector states are lower-cased, while device states below keep the enum name
            // unchanged.
            colObj.add( "state", c.getRestState().toString().toLowerCase() );
            colObj.add( "errtxt", c.getErrtxt() );
            colObj.add( "progress", ""+c.getProgress() );
            //add devices as array
            JsonArrayBuilder devArray = Json.createArrayBuilder();

            for( Device d:c.getDevices())
            {
                JsonObjectBuilder devObj = Json.createObjectBuilder();
                devObj.add( "name", d.getDevice().getDisplayName() );
                devObj.add( "progress", ""+d.getProgress() );
                devObj.add( "state", ""+d.getRestState().name() );
                devObj.add( "errtxt", d.getErrtxt() );
                devArray.add( devObj );
            }
            colObj.add( "devices", devArray );
            collectorArray.add(colObj);
        }

        JsonArray collectorJson = collectorArray.build();
        infoObj.add( "collectors", collectorJson );

        //save infos
        storage.storeValue( "REST", infoObj.build().toString() );

        return collectorJson.toString();
    }


    @Override
    public void run()
    {
         Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, "create Rest"  );
         // Set before create so the snapshot carries the time of this run.
         ping = new Date().getTime();
         String rest = create();
         Logger.getLogger( RestBuilder.class.getName() ).log( Level.FINER, rest  );
    }
}
