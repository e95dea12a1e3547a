/*
 * Declares a contract for supplying a list of app file descriptions, each giving an id, version,
 * content stream, installability and article number.
 */
package de.telranix.pasw.gema.core.app.spi;

import java.io.InputStream;
import java.util.List;

public interface IAppFileProvider
{
    List<IAppFileDescription> getList();

    public interface IAppFileDescription
    {
        public String getAppId();
        public String getVersion();
        public InputStream getFile();
        public boolean isInstallable();
        public String getArticleNumber();
    }
}
