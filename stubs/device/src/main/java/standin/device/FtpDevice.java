/*
 * Device stand-in for the Jasic devices that the program reaches over TCP/IP (UMG 604/605, HMG 600,
 * ...): their files (device information, measured value files, configuration, programs) are read
 * and written over FTP. These devices are hosts these machines lack; this is an FTP server on
 * localhost (Apache FtpServer) whose one user has the folder that the run sets as its home.
 */
package standin.device;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Usage: {@code java -cp device-stand-in.jar standin.device.FtpDevice PORT FOLDER USER PASSWORD}.
 * The device's files are the folder's ({@code sys/info.txt}, {@code data/online/messwerte.dat},
 * ...); files the program writes land there.
 */
public final class FtpDevice {

    private FtpDevice() {
    }

    public static void main(String[] args) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(InetAddress.getLoopbackAddress().getHostAddress());
        listener.setPort(Integer.parseInt(args[0]));
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(args[2]);
        user.setPassword(args[3]);
        user.setHomeDirectory(new File(args[1]).getAbsolutePath());
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        System.out.println("FTP device stand-in on 127.0.0.1:" + args[0] + ", user " + args[2] + ", files of " + args[1]);
    }
}
