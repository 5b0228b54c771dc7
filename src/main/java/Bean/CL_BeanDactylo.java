package Bean;

// One record of DACTYLO1..6.XML (titles TITRE1..10, contents CONTENT1..10)
public class CL_BeanDactylo {
  private String m_sName = null;
  private String m_sValue = null;

  public CL_BeanDactylo(String _name, String _value) {
    m_sName = _name;
    m_sValue = _value;
  }

  public String getName() {
    return m_sName;
  }

  public String getValue() {
    return m_sValue;
  }
}
