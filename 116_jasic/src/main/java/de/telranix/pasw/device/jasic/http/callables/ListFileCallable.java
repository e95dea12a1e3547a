/*
 * Lists a directory on the device by sending the dir command for m_DirName. DirListResponseHandler
 * parses the reply into entries, and the result is normalized before being returned through
 * BaseCallable's retry loop.
 */
package de.telranix.pasw.device.jasic.http.callables;

import de.telranix.pasw.device.jasic.http.callables.responsehandlers.DirListResponseHandler;
import de.telranix.pasw.device.jasic.http.encryption.IHttpEncryption;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;

public class ListFileCallable extends BaseCallable implements Callable<String[]>
{
  private final String m_DirName;

  public ListFileCallable( HttpSessionHandler sessionHandler, IHttpEncryption security, String dirName )
  {
    super( sessionHandler, security );
    m_DirName = dirName;
  }

  @Override
  public String[] call() throws IOException
  {
    HttpContext httpContext = HttpClientContext.create();
    return executeHttpCmd( httpContext, () -> getFileList( httpContext ) );
  }

  private String[] getFileList( HttpContext httpContext ) throws IOException
  {
    String[] dirList = getSessionHandler().executeHttpGet( httpContext,
                                                           m_DirName,
                                                           new DirListResponseHandler( getSessionHandler().getLogger(), m_DirName ),
                                                           new BasicNameValuePair( HttpJasicConstants.getParamKeyForCommand(), HttpJasicConstants.getDirCmd() ),
                                                           new BasicNameValuePair( HttpJasicConstants.getParamKeyForSession(), getSessionHandler().getSessionID() ) );

    String[] resultList;
    // An empty listing is returned both when there are no entries and when the first entry ends in
    // ",-1". For example, {"x,-1"} yields an empty array, while {"a,1","b,2"} yields both entries.
    if( (dirList.length == 0) || dirList[0].endsWith( ",-1" ) )
    {
      resultList = new String[0];
    }
    else
    {
      resultList = new String[dirList.length];
      // The entries are copied into a new array, so the caller gets an array separate from the one
      // the handler produced.
      System.arraycopy( dirList, 0, resultList, 0, dirList.length );
    }

    return resultList;
  }

}
