package Bean;

// One record of DACTYLO1..6.XML: a title (TITRE1..10) or a content (CONTENT1..10)
public class CL_BeanDactylo extends CL_BeanParameter {
  public CL_BeanDactylo(String _name, String _value) {
    super(_name, _value);
  }
}
