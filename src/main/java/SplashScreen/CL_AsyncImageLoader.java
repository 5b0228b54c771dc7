package SplashScreen;

import javax.swing.ImageIcon;

// Loads the splash image, hands it to the splash screen, sizes and centres the splash to it
public class CL_AsyncImageLoader extends Thread {
  private CL_SplashScreen m_splashScreen = null;
  private String m_sPath = null;

  public CL_AsyncImageLoader(CL_SplashScreen _splashScreen, String _path) {
    m_splashScreen = _splashScreen;
    m_sPath = _path;
  }

  @Override
  public void run() {
    ImageIcon image = new ImageIcon(m_sPath);
    CL_SplashScreen.splashImage = image.getImage();
    CL_SplashScreen.imageLoaded = true;
    m_splashScreen.positionAtCenter(image.getIconWidth(), image.getIconHeight());
    m_splashScreen.repaint();
  }
}
