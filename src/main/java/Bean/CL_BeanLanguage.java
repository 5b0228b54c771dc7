package Bean;

// One language of LANGUAGES.XML: its code and its name
public class CL_BeanLanguage {
  private String m_sCountry = null;

  public CL_BeanLanguage(String _country) {
    m_sCountry = _country;
  }

  public String getCountry() {
    return m_sCountry;
  }
}
